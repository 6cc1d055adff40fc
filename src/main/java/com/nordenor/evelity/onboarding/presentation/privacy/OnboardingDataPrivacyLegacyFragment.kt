/*
 * Shows the legacy data privacy screen and passes its accept and decline clicks to a Koin-injected
 * view model. The view model answers through eventsFlow, which the fragment collects once its view
 * exists and turns into navigation to the EULA screen. A button click only calls the view model;
 * any move onward comes back as an event.
 */
package com.nordenor.evelity.onboarding.presentation.privacy

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely

import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingDataPrivacyLegacyFragment : BaseFragmentLegacy() {

    private val viewModel: OnboardingDataPrivacyLegacyViewModel by viewModel()

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            // Handlers are passed by position as method references, decline first and accept
            // second.
            OnboardingDataPrivacyLegacyScreen(
                ::onDeclineButtonClicked,
                ::onAcceptButtonClicked
            )
        }
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is scoped to viewLifecycleOwner, not the fragment, so it follows the view
        // created here.
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                OnboardingDataPrivacyLegacyViewModel.OnboardingDataPrivacyEvent.NavigateToEula -> navigateToEula()
            }
        }
    }

    fun onDeclineButtonClicked() {
        viewModel.declineDataCollection()
    }

    fun onAcceptButtonClicked() {
        viewModel.acceptDataCollection()
    }

    private fun navigateToEula() {
        findNavController().navigateSafely(
            this,
            OnboardingDataPrivacyLegacyFragmentDirections.actionOnboardingDataPrivacyToEula()
        )
    }
}
