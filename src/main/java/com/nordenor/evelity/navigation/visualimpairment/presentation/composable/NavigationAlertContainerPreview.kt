/*
 * Shows NavigationAlertContainer in the IDE preview, in the start-warning alert state. The state
 * wraps a StartWarningInstruction whose title is the Right side of an Either holding a string
 * resource id. The resume callback is empty.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import arrow.core.Either
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.StartWarningPlatformSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

@Composable
@Preview(name = "NavigationAlertContainer", showBackground = true)
fun NavigationAlertContainerPreview() {
    // The instruction is wrapped twice, first in MovingNavigationInstructionViewDataWrapper and
    // then in NavigationFragment's StartWarning alert state, and the container takes that state.
    NavigationAlertContainer(
        alertState = NavigationFragment.NavigationState.AlertState.StartWarning(
            viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
                NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction(
                    title = Either.Right(R.string.navigation_onboarding_platform_title),
                    sentence = StartWarningPlatformSentence(),
                    instructionToTriggerAt = buildPreviewLocation(),
                )
            )
        ),
        onStartWarningResumeClick = {},
    )
}
