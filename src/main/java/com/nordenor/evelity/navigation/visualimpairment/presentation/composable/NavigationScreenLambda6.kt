/*
 * Renders NavigationScreen with fixed sample data: a NormalInstruction state wrapping a guidance
 * instruction built from string and drawable resource ids, with empty callbacks and isPreview set
 * to true.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.ActionDirection
import com.nordenor.evelity.corenavigation.sentence.DirectionSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

// Preview content showing a regular "turn right" guidance instruction.
internal object NavigationScreenLambda6 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The sentence is given as resource ids rather than literal text, with ActionDirection
        // pairing the turn verb resource and a DirectionSentence holding the standard
        // right-direction resource, alongside the matching right icon. Distance is fixed at 0.0
        // and the location comes from buildPreviewLocation, so the preview never depends on a real
        // position, and every callback is an empty lambda.
        NavigationScreen(
            onStartWalkButtonClicked = {},
            onStartCalibrationButtonClicked = {},
            onSendFeedbackButtonClicked = {},
            navigationState = NavigationFragment.NavigationState.InstructionState.NormalInstruction(
                instruction = MovingNavigationInstructionViewDataWrapper(
                    NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                        sentence = ActionDirection(
                            actionVerbRes = R.string.sentence_action_turn,
                            directionSentence = DirectionSentence(
                                directionRes = R.string.sentence_direction_right_standard
                            )
                        ),
                        icon = R.drawable.ic_instruction_right_navigation_simplified,
                        distance = 0.0,
                        location = buildPreviewLocation(),
                    )
                )
            ),
            onCloseButtonClicked = {},
            onPointOfInterestClicked = {},
            onLinkClicked = {},
            onRecalibrateButtonClicked = {},
            onPauseButtonClicked = {},
            onResumeButtonClicked = {},
            onStopButtonClicked = {},
            isPreview = true)
    }
}
