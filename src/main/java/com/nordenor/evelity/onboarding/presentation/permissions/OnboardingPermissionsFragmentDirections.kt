/*
 * Exposes the one navigation action from the permissions screen to the warning screen, which takes
 * no arguments. The private constructor leaves only the companion factory.
 */
package com.nordenor.evelity.onboarding.presentation.permissions

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

class OnboardingPermissionsFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingPermissionsToWarning(): NavDirections = ActionOnlyNavDirections(R.id.action_onboarding_permissions_to_warning)
    }
}
