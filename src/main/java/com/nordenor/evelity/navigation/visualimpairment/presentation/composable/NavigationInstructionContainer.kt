/*
 * Chooses which navigation instruction composable to draw from the current navigation state,
 * handing each one only the part of the state it renders and the callbacks it uses. Loading,
 * Deviation and Warning are matched as values, while each instruction state is matched by type and
 * unpacked into its fields. Callback parameters that the chosen branch does not take are simply
 * not used in that composition.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.Deviation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.InstructionState.ArrivalInstruction
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.InstructionState.Calibration
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.InstructionState.FirstInstruction
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.InstructionState.NormalInstruction
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.InstructionState.Outdoor
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.InstructionState.TransportInstruction
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.InstructionState.UserInteraction
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.Loading
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState.Warning

/**
 * The arrival-platform flag defaults to false so callers can leave it out; it reaches only the
 * transport branch, together with the say and stop callbacks.
 */
@Composable
fun NavigationInstructionContainer(
    navigationState: NavigationFragment.NavigationState,
    onQuitClick: () -> Unit,
    onResumeAfterDeviation: () -> Unit,
    onOpenGeolocatedContent: (PointOfInterest) -> Unit,
    sayArrivalPlatformDescription: (String) -> Unit,
    stopArrivalPlatformDescription: () -> Unit,
    isArrivalPlatformDescriptionSaid: Boolean = false,
    onUserInteractionClick: () -> Unit,
) {

    // The when is used as a statement, so a state that matches no branch ends in the empty else
    // and nothing is drawn.
    when (navigationState) {
        // These three states are compared with equals rather than by type, so no fields are read
        // from them.
        Loading -> NavigationLoading()
        // Deviation is the only state that gets the resume callback, which is how the user leaves
        // the deviation screen.
        Deviation -> NavigationDeviation(onResumeAfterDeviation)
        Warning -> NavigationWarning()
        is FirstInstruction -> {
            // The first instruction gets the heading data and two flags that decide whether the
            // sentence and the animation are shown.
            NavigationFirstInstruction(
                navigationState.viewDataWrapper,
                navigationState.isRightHeaded,
                navigationState.heading,
                navigationState.shouldDisplaySentence,
                navigationState.shouldDisplayFirstInstructionAnimation
            )
        }

        is NormalInstruction -> {
            NavigationNormalInstruction(navigationState.viewDataWrapper)
        }

        is ArrivalInstruction -> {
            NavigationArrivalInstruction(
                navigationState.viewDataWrapper,
                onOpenGeolocatedContent
            )
        }

        is TransportInstruction -> {
            // Passing the say and stop callbacks along with the current flag lets the transport
            // view know whether the description is being spoken and switch it on or off.
            NavigationTransportInstruction(
                navigationState.viewDataWrapper,
                sayArrivalPlatformDescription,
                stopArrivalPlatformDescription,
                isArrivalPlatformDescriptionSaid
            )
        }

        is UserInteraction -> {
            // The click callback is forwarded unchanged, so the caller handles what a user
            // interaction does.
            NavigationUserInteraction(navigationState.viewDataWrapper, onUserInteractionClick)
        }

        is Calibration -> {
            NavigationCalibrationInstruction(navigationState.viewDataWrapper)
        }

        is Outdoor -> {
            // Outdoor is the only branch that receives onQuitClick.
            NavigationOutdoorInstruction(navigationState.viewDataWrapper, onQuitClick)
        }

        else -> {

        }
    }
}

/**
 * The preview renders only the theme wrapper.
 */
@Preview
@Composable
fun NavigationInstructionContainerPreview() {
    EvelityTheme {
    }
}
