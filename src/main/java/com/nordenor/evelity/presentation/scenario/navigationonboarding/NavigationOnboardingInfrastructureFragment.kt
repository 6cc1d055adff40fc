/*
 * Shows the infrastructure navigation onboarding screen and, once the user acknowledges it, moves
 * on to the haptic warning destination. ComposeView draws the screen from resource ids, with the
 * title and body wrapped as Arrow Either.Left values, and sends the acknowledgement to the view
 * model. onViewCreated hides the bottom navigation bar and then listens to the view model's
 * events. A GoToNavigation event starts the navigation, which passes on the navigationFrom
 * argument this fragment received.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import arrow.core.left
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.navigation.visualimpairment.presentation.composable.NavigationOnboardingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class NavigationOnboardingInfrastructureFragment : BaseFragmentLegacy() {
    private val viewModel: NavigationOnboardingInfrastructureViewModel by viewModel()
    /**
     * Read lazily from the fragment's arguments, so a missing or null navigationFrom throws
     * IllegalArgumentException only when the event handler first uses it.
     */
    private val fragmentArgs: NavigationOnboardingInfrastructureFragmentArgs by navArgs()

    @Composable
    override fun ComposeView() {
        NavigationOnboardingScreen(
            icon = com.nordenor.evelity.corenavigation.R.drawable.ic_infrastructure_stairs_navigation_simplified,
            title = R.string.navigation_onboarding_infrastructure_title.left(),
            message = R.string.navigation_onboarding_infrastructure_body.left(),
            onOnboardingAcknowledged = viewModel::acknowledgeOnboarding
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppContainer)?.hideBottomNavigationBar()
        // Events are collected against viewLifecycleOwner, the view's lifecycle, rather than the
        // fragment's own.
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            if (event == NavigationOnboardingInfrastructureViewModel.NavigationOnboardingInfrastructureEvent.GoToNavigation) {
                findNavController().navigateSafely(
                    srcFragment = this,
                    directions = NavigationOnboardingInfrastructureFragmentDirections.actionOnboardingInfraFragmentToHapticWarningFragment(
                        navigationFrom = fragmentArgs.navigationFrom
                    )
                )
            }
        }
    }
}
