/*
 * Builds the navigation screen from a NavigationState and a set of callbacks, and keeps only two
 * pieces of local UI state: whether the lock overlay is up and whether the quit confirmation is
 * shown. A Box stacks, in drawing order, a Scaffold with the toolbar, the instruction area and the
 * bottom controls, then an alert layer, the lock overlay and the quit dialog. The state's subtype
 * decides the background color, whether accessibility semantics of the body are cleared, and which
 * controls appear. Every quit path, whether back press, instruction-area quit or controls quit,
 * goes through the same rule: leave at once when navigation is finished, otherwise ask for
 * confirmation. The previews below render the screen in several states with empty callbacks.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import com.nordenor.evelity.corenavigation.R as CoreNavigationR
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.StringSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.composable.CombinedPreviews
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.composable.NavigationQuitDialog
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment.NavigationState

/**
 * Main screen for the navigation.
 */
@Composable
fun NavigationScreen(
    showLockButton: Boolean = false,
    onRepeatClick: () -> Unit = {},
    onRepeatLongClick: () -> Unit = {},
    isRepeatButtonEnabled: Boolean = true,
    onLockClick: () -> Unit = {},
    onQuitNavigation: () -> Unit,
    onWhereAmIButtonClick: () -> Unit,
    onDismissLockOverlay: () -> Unit,
    isWhereAmIButtonEnabled: Boolean = true,
    onStepsClick: (stepsPosition: Location) -> Unit = {},
    navigationState: NavigationState,
    isNavigationFinish: Boolean = false,
    onResumeAfterDeviation: () -> Unit,
    onOpenGeolocatedContent: (PointOfInterest) -> Unit,
    sayArrivalPlatformDescription: (description: String) -> Unit,
    stopArrivalPlatformDescription: () -> Unit,
    isArrivalPlatformDescriptionSaid: Boolean = false,
    onUserInteractionClick: () -> Unit,
    onStartWarningResumeClick: () -> Unit,
    onRelaunchNavigation: () -> Unit,
    showRestartButton: Boolean,
) {
    // Set to true by the toolbar lock click and back to false only by the overlay's dismiss
    // callback. While true, the lock button is disabled so the overlay cannot be requested twice.
    // It is held with remember, so it lasts across recompositions but not across a recreation of
    // the composition.
    val showLockOverlay = remember { mutableStateOf(false) }

    /**
     * Variable that shows if the dialog asking to the user if
     * they wants to quit the navigation is shown or not.
     */
    val showQuitDialog = remember { mutableStateOf(false) }

    // Intercept back presses so the user is asked to confirm before quitting an unfinished navigation
    BackHandler {
        // Delegates to handleBack so the back key follows the same finished-or-confirm rule as the
        // two quit buttons below. The lambda only raises the dialog flag; the dialog itself is
        // drawn at the end of the Box.
        handleBack(isNavigationFinish, onQuitNavigation) { showQuitDialog.value = true }
    }

    // Children of the Box are drawn in declaration order, so the alert, the lock overlay and the
    // quit dialog declared after the Scaffold lie over it, and the quit dialog is the topmost
    // layer.
    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // The safe cast yields null for every state other than FirstInstruction, and both flags
        // below then become false.
        val firstInstructionState = navigationState as? NavigationState.InstructionState.FirstInstruction
        // Comparing with true turns the nullable result into a plain Boolean, so a null state
        // reads as not right-headed.
        val isRightHeaded = firstInstructionState?.isRightHeaded == true
        val shouldDisplayFirstInstructionAnimation = firstInstructionState?.shouldDisplayFirstInstructionAnimation == true
        // Both flags must hold. For example, isRightHeaded true with the animation flag false
        // gives null and no background. The same condition is sent to the toolbar as
        // showRightHeadingColors, so the toolbar and the body switch together.
        val rightHeadingBackgroundColor = if (isRightHeaded && shouldDisplayFirstInstructionAnimation) {
            Color(0xFF00AB4E)
        } else {
            // A null color means no background modifier is added to the body.
            null
        }

        /**
         * Instructions for the user containing information about the route.
         */
        Scaffold(
            topBar = {
                NavigationToolbar(
                    isRepeatButtonEnabled = isRepeatButtonEnabled,
                    onRepeatClick = onRepeatClick,
                    onRepeatLongClick = onRepeatLongClick,
                    showLockIcon = showLockButton,
                    isLockButtonEnabled = !showLockOverlay.value,
                    onLockClick = {
                        showLockOverlay.value = true
                        onLockClick()
                    },
                    showRightHeadingColors = isRightHeaded && shouldDisplayFirstInstructionAnimation,
                    showRestartButton = showRestartButton && !isNavigationFinish,
                    onRestartButtonClick = onRelaunchNavigation,
                )
            },
        ) { innerModifier ->
            val baseModifier = Modifier
                .fillMaxSize()
                .padding(innerModifier)
            // When there is no color, the padded base modifier is used unchanged, so the
            // Scaffold's default background shows.
            val backgroundModifier = rightHeadingBackgroundColor?.let { color ->
                baseModifier.background(color)
            } ?: baseModifier
            // In an AlertState, clearAndSetSemantics with an empty block removes the semantics of
            // the whole body and its descendants. Screen readers then skip the instructions and
            // controls under the alert layer drawn on top.
            val finalModifier = when (navigationState) {
                is NavigationState.AlertState -> backgroundModifier.clearAndSetSemantics {}
                else -> backgroundModifier
            }

            // Splits the body vertically into the instruction area and, for most states, the
            // bottom controls.
            Column(
                modifier = finalModifier,
            ) {
                // weight(1f) gives this column all height left after the controls are measured,
                // which keeps the controls at the bottom edge.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                ) {
                    // onQuitClick repeats the finished-or-confirm rule of handleBack inline, so
                    // the quit button inside the instruction area acts like the back key.
                    NavigationInstructionContainer(
                        navigationState = navigationState,
                        onQuitClick = {
                            if (isNavigationFinish) {
                                onQuitNavigation()
                            } else {
                                showQuitDialog.value = true
                            }
                        },
                        onResumeAfterDeviation = onResumeAfterDeviation,
                        onOpenGeolocatedContent = onOpenGeolocatedContent,
                        sayArrivalPlatformDescription = sayArrivalPlatformDescription,
                        stopArrivalPlatformDescription = stopArrivalPlatformDescription,
                        isArrivalPlatformDescriptionSaid = isArrivalPlatformDescriptionSaid,
                        onUserInteractionClick = onUserInteractionClick,
                    )
                }

                /**
                 * Hide the buttons of the bottom bar for outdoor instructions.
                 */
                if (navigationState !is NavigationState.InstructionState.Outdoor) {
                    // Together with the enclosing check for Outdoor, the steps button is hidden
                    // for Loading, ArrivalInstruction and Outdoor, and shown for any other state,
                    // such as MoveNode, FirstInstruction or Calibration.
                    val showAdditionalFunctionButtons =
                        navigationState !is NavigationState.Loading &&
                                navigationState !is NavigationState.InstructionState.ArrivalInstruction

                    // The arrow button forwards straight to onWhereAmIButtonClick and uses the
                    // caller's enabled flag. Only the quit and steps actions are decided here.
                    NavigationControls(
                        onQuitButtonClick = {
                            if (isNavigationFinish) {
                                onQuitNavigation()
                            } else {
                                // Raising the flag is the only effect here. onQuitNavigation runs
                                // later, from the dialog, if the user confirms.
                                showQuitDialog.value = true
                            }
                        },
                        onArrowButtonClick = onWhereAmIButtonClick,
                        isArrowButtonEnabled = isWhereAmIButtonEnabled,
                        showSteps = showAdditionalFunctionButtons,
                        // The steps open from the shown instruction's location; in a state
                        // without an instruction a steps click does nothing.
                        onStepsClick = StepsClickAction(navigationState, onStepsClick),
                    )
                }
            }
        }

        /**
         * If there is a status regarding an alert display it over the other content of the screen.
         */
        if (navigationState is NavigationState.AlertState) {
            // Drawn after the Scaffold, so it covers the body, whose semantics were cleared above
            // for the same AlertState.
            NavigationAlertContainer(
                alertState = navigationState,
                onStartWarningResumeClick = onStartWarningResumeClick,
            )
        }

        /**
         * Lock screen overlay showing only the different buttons.
         */
        if (showLockOverlay.value) {
            // The trailing lambda is the overlay's dismiss action.
            NavigationLockOverlay {
                // The local flag is reset before the caller is told, so the overlay is removed and
                // the lock button is enabled again on the next recomposition.
                showLockOverlay.value = false
                onDismissLockOverlay()
            }
        }

        /**
         * If the user tries to exit the navigation session, show a dialog asking for
         * the confirmation.
         */
        if (showQuitDialog.value) {
            // Confirming calls onQuitNavigation directly. dismissDialog only clears the local flag
            // and leaves navigation running.
            NavigationQuitDialog(
                onQuitNavigation = onQuitNavigation,
                dismissDialog = { showQuitDialog.value = false },
            )
        }
    }
}

/**
 * Plain function with no Compose calls, so the back-press rule can be run without a composition.
 * Exactly one of the two callbacks is invoked on each call.
 */
internal fun handleBack(
    isNavigationFinish: Boolean,
    onQuitNavigation: () -> Unit,
    shouldShowQuitDialog: () -> Unit,
) {
    // When navigation is finished there is nothing to lose, so the screen is left without asking.
    if (isNavigationFinish) {
        onQuitNavigation()
    } else {
        shouldShowQuitDialog()
    }
}

/**
 * Each preview passes only the parameters without defaults. The lock button stays hidden, the
 * repeat and arrow buttons are enabled, and isNavigationFinish is false.
 */
@CombinedPreviews
@Composable
fun NavigationScreenLoadingPreview() {
    EvelityTheme {
        // Loading hides the steps button, and no FirstInstruction is present, so the body has no
        // colored background.
        NavigationScreen(
            navigationState = NavigationState.Loading,
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenFirstInstructionPreview() {
    EvelityTheme {
        // isRightHeaded is false, so the background and toolbar colors stay off even though a
        // sentence is displayed.
        NavigationScreen(
            navigationState = NavigationState.InstructionState.FirstInstruction(
                viewDataWrapper = previewWrapper("Commencez par tourner à gauche."),
                isRightHeaded = false,
                shouldDisplaySentence = true,
                shouldDisplayFirstInstructionAnimation = false,
            ),
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenFirstInstructionRightDirectionPreview() {
    EvelityTheme {
        // Both isRightHeaded and shouldDisplayFirstInstructionAnimation are true, which is the
        // only combination that colors the body background and turns on the toolbar heading
        // colors.
        NavigationScreen(
            navigationState = NavigationState.InstructionState.FirstInstruction(
                viewDataWrapper = previewWrapper("Commencez par tout droit"),
                isRightHeaded = true,
                shouldDisplaySentence = true,
                shouldDisplayFirstInstructionAnimation = true,
            ),
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenOutdoorInstructionPreview() {
    EvelityTheme {
        // An Outdoor state, so the whole NavigationControls block is skipped and only the
        // instruction area fills the body.
        NavigationScreen(
            navigationState = NavigationState.InstructionState.Outdoor(
                viewDataWrapper = previewWrapper("Prenez la porte tout de suite à gauche."),
            ),
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenCalibrationInstructionPreview() {
    EvelityTheme {
        // Calibration with an empty sentence; the steps button is shown because this state is
        // neither Loading nor ArrivalInstruction.
        NavigationScreen(
            navigationState = NavigationState.InstructionState.Calibration(
                viewDataWrapper = previewWrapper(""),
            ),
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenNormalInstructionPreview() {
    EvelityTheme {
        // MoveNode carries nextNodePosition, built with the same preview location helper that
        // previewWrapper uses for its trigger position.
        NavigationScreen(
            navigationState = NavigationState.InstructionState.MoveNode(
                viewDataWrapper = previewWrapper("Prenez la porte tout de suite à gauche."),
                nextNodePosition = buildPreviewLocation(),
            ),
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenOverlayPreview() {
    EvelityTheme {
        // showLockButton makes the lock icon visible, but showLockOverlay starts false, so the
        // overlay only appears after the lock icon is clicked in interactive preview.
        NavigationScreen(
            navigationState = NavigationState.InstructionState.FirstInstruction(
                viewDataWrapper = previewWrapper("Commencez par tourner à gauche."),
                isRightHeaded = false,
                shouldDisplaySentence = true,
                shouldDisplayFirstInstructionAnimation = false,
            ),
            showLockButton = true,
            onRepeatClick = { },
            onRepeatLongClick = { },
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenWarningPreview() {
    EvelityTheme {
        // Warning is passed as a plain NavigationState. The alert container and the semantics
        // clearing apply only to AlertState subtypes.
        NavigationScreen(
            navigationState = NavigationState.Warning,
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

@CombinedPreviews
@Composable
fun NavigationScreenStartWarningPreview() {
    EvelityTheme {
        // StartWarning is an AlertState, so the body loses its accessibility semantics and
        // NavigationAlertContainer is drawn over it. The container receives
        // onStartWarningResumeClick.
        NavigationScreen(
            navigationState = NavigationState.AlertState.StartWarning(
                viewDataWrapper = previewWrapper(""),
            ),
            onQuitNavigation = { },
            onWhereAmIButtonClick = { },
            onDismissLockOverlay = { },
            showRestartButton = false,
            onResumeAfterDeviation = { },
            onOpenGeolocatedContent = { },
            sayArrivalPlatformDescription = { },
            stopArrivalPlatformDescription = { },
            onUserInteractionClick = { },
            onStartWarningResumeClick = { },
            onRelaunchNavigation = { },
        )
    }
}

/**
 * A guidance instruction reading the given text at the preview location, for the previews above.
 */
internal fun previewWrapper(sentence: String) = MovingNavigationInstructionViewDataWrapper(
    NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
        sentence = StringSentence(sentence),
        iconRes = CoreNavigationR.drawable.ic_instruction_ahead_navigation_simplified,
        instructionToTriggerOnOrientation = 0.0,
        instructionToTriggerAt = buildPreviewLocation(),
    )
)
