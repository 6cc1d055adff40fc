/*
 * Supplies the only navigation action out of the legacy data privacy screen, to the EULA; the
 * private constructor leaves only the companion factory.
 */
package com.nordenor.evelity.onboarding.presentation.privacy

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

class OnboardingDataPrivacyLegacyFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingDataPrivacyToEula(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onboarding_data_privacy_to_eula)
    }
}
