/*
 * Shows the heading step of navigation onboarding as a Compose screen and passes the user's
 * acknowledgement to the view model. When the view model emits GoToNavigation, the fragment moves
 * to the haptic warning screen. It forwards the navigationFrom argument it received, so the next
 * screen knows where onboarding began.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import arrow.core.Either
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.navigation.visualimpairment.presentation.composable.NavigationOnboardingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class NavigationOnboardingHeadingFragment : BaseFragmentLegacy() {

    private val viewModel: NavigationOnboardingHeadingViewModel by viewModel()

    /**
     * These are read from the fragment's navigation arguments; navigationFrom is passed unchanged
     * to the haptic warning destination.
     */
    private val fragmentArgs by navArgs<NavigationOnboardingHeadingFragmentArgs>()

    @Composable
    override fun ComposeView() {
        // Either.Left wraps string resource IDs for the title and message.
        NavigationOnboardingScreen(
            icon = R.drawable.ic_onboarding_first_instruction_arrow,
            title = Either.Left(com.nordenor.evelity.coreui.R.string.navigation_onboarding_heading_title),
            message = Either.Left(com.nordenor.evelity.coreui.R.string.navigation_onboarding_heading_body),
            onOnboardingAcknowledged = viewModel::acknowledgeOnboarding
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppContainer)?.hideBottomNavigationBar()
        // Collection is tied to viewLifecycleOwner rather than to the fragment, so it follows the
        // view's lifetime.
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                NavigationOnboardingHeadingViewModel.NavigationOnboardingHeadingEvent.GoToNavigation -> {
                    // navigateSafely receives this fragment as well as the action, and the action
                    // carries the navigationFrom value.
                    findNavController().navigateSafely(
                        this@NavigationOnboardingHeadingFragment,
                        NavigationOnboardingHeadingFragmentDirections
                            .actionOnboardingHeadingFragmentToHapticWarningFragment(fragmentArgs.navigationFrom))
                }
            }
        }
    }
}
