/*
 * Renders NavigationScreen with fixed sample data for a preview: a Calibration state holding a
 * calibration walk instruction, every callback a no-op, and isPreview set to true.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

// Preview content showing the screen during the calibration walk.
internal object NavigationScreenLambda5 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only navigationState and isPreview carry data, while the ten button and link handlers
        // are empty, so taps in the preview change nothing.
        NavigationScreen(
            onStartWalkButtonClicked = {},
            onStartCalibrationButtonClicked = {},
            onSendFeedbackButtonClicked = {},
            navigationState = NavigationFragment.NavigationState.InstructionState.Calibration(
                instruction = MovingNavigationInstructionViewDataWrapper(
                    NavigationInstruction.MovingNavigationInstruction.CalibrationWalkInstruction(location = buildPreviewLocation())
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
