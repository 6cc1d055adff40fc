/*
 * Renders OnboardingDataPrivacyScreen as the fragment's Compose content, with no view model or
 * event handling.
 */
package com.nordenor.evelity.onboarding.presentation.privacy

import androidx.compose.runtime.Composable

import com.nordenor.evelity.coreui.base.BaseFragment

class OnboardingDataPrivacyFragment : BaseFragment() {
    @Composable
    override fun ComposeView() {
        OnboardingDataPrivacyScreen()
    }
}
