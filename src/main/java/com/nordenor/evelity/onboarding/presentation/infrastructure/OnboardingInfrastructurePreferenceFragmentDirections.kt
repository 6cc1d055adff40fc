/*
 * Builds the navigation action from this onboarding screen to the guiding preference screen as an
 * ActionOnlyNavDirections, which carries only the action id and no arguments.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

class OnboardingInfrastructurePreferenceFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingInfrastructureReferenceToGuidingPreference(): NavDirections = ActionOnlyNavDirections(R.id.action_onboarding_infrastructure_reference_to_guiding_preference)
    }
}
