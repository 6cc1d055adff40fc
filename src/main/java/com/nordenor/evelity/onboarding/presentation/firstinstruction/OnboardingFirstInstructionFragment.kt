/*
 * Hosts a Compose screen that shows the current heading and whether it points the right way. When
 * the view is created, the fragment asks the view model to start tracking the heading. It copies
 * each view state into two Compose state holders, which the screen reads, and it stops tracking
 * once the right direction is reached. Each event from the view model triggers a haptic pulse on
 * the composed view. The next button leads to the avoid-obstacle screen.
 */
package com.nordenor.evelity.onboarding.presentation.firstinstruction

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingFirstInstructionFragment : BaseFragmentLegacy() {

    private val onboardingFirstInstructionArgs by navArgs<OnboardingFirstInstructionFragmentArgs>()
    private val viewModel by viewModel<OnboardingFirstInstructionViewModel>()
    /**
     * Set during composition in ComposeView; performHapticFeedback depends on composition having
     * run first, because reading an unset lateinit throws.
     */
    private lateinit var localView: View
    /**
     * Written only by the view-state collector below; a change to either value recomposes the
     * screen.
     */
    private val heading = mutableStateOf(0.0)
    private val isRightHeaded = mutableStateOf(false)

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            localView = LocalView.current
            OnboardingFirstInstructionScreen(
                isRightHeaded = isRightHeaded.value,
                heading = heading.value,
                onNextButtonClicked = ::navigateToAvoidObstacle
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracking starts here and is stopped only in the RightDirection branch, so a wrong
        // heading keeps the updates coming.
        viewModel.startListeningToHeading()
        viewModel.viewState.collectOnLifecycle(
            lifecycleOwner = viewLifecycleOwner
        ) { viewState ->
            when (viewState) {
                is OnboardingFirstInstructionViewState.RightDirection -> {
                    heading.value = viewState.heading
                    isRightHeaded.value = true
                    // After the right heading is reached, no more heading updates are requested,
                    // and isRightHeaded stays true unless a later WrongDirection state arrives.
                    viewModel.stopListeningToHeading()
                }

                is OnboardingFirstInstructionViewState.WrongDirection -> {
                    heading.value = viewState.heading
                    isRightHeaded.value = false
                }
            }
        }

        // Every emitted event triggers the same pulse; the event value is not inspected.
        viewModel.eventsFlow.collectOnLifecycle(
            lifecycleOwner = viewLifecycleOwner
        ) {
            performHapticFeedback()
        }
    }

    private fun performHapticFeedback() {
        // FLAG_IGNORE_VIEW_SETTING makes the pulse fire even when haptic feedback is disabled on
        // this view.
        localView.performHapticFeedback(
            HapticFeedbackConstants.LONG_PRESS,
            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
        )
    }

    private fun navigateToAvoidObstacle() {
        // Passes isFromSettings on unchanged, so the next screen gets the same entry-point flag
        // this one received.
        findNavController().navigateSafely(
            srcFragment = this,
            directions = OnboardingFirstInstructionFragmentDirections
                .actionOnboardingFirstinstructionToAvoidObstacle(
                    isFromSettings = onboardingFirstInstructionArgs.isFromSettings
                )
        )
    }
}
