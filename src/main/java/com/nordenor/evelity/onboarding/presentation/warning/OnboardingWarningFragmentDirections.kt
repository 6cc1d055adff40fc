/*
 * Supplies the navigation directions for leaving the onboarding warning screen; the private
 * constructor leaves the companion factory as the only entry point.
 */
package com.nordenor.evelity.onboarding.presentation.warning

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

class OnboardingWarningFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingWarningToDataPrivacy(): NavDirections = ActionOnlyNavDirections(R.id.action_onboarding_warning_to_data_privacy)
    }
}
