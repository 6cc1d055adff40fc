/*
 * Provides the argument-free navigation action from the Bluetooth permission step to the data
 * privacy step, which the fragment uses once Bluetooth is authorized.
 */
package com.nordenor.evelity.onboarding.presentation.bluetoothpermission

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

class OnboardingBluetoothPermissionFragmentDirections private constructor() {
  companion object {
    fun actionOnboardingBluetoothPermissionToDataPrivacy(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_bluetooth_permission_to_data_privacy)
  }
}
