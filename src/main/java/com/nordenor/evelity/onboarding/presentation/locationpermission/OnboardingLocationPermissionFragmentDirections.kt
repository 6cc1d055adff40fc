/*
 * Supplies the navigation out of the location permission screen: one factory wraps the action ID
 * that leads to the Bluetooth permission step, with no arguments.
 */
package com.nordenor.evelity.onboarding.presentation.locationpermission

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

/**
 * The private constructor leaves the companion factory as the only way to use this class.
 */
class OnboardingLocationPermissionFragmentDirections private constructor() {
    companion object {
        fun actionOnboardingLocationPermissionToBluetoothPermission(): NavDirections = ActionOnlyNavDirections(
            R.id.action_onboarding_location_permission_to_bluetooth_permission
        )
    }
}
