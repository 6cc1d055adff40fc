/*
 * Holds two composable lambdas that each render the Bluetooth permission screen with an empty
 * click handler, detached from any permission or navigation logic.
 */
package com.nordenor.evelity.onboarding.presentation.bluetoothpermission

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal val `lambda-1`: @Composable (() -> Unit) = {
    OnboardingBluetoothPermissionScreen(
        onActivatePermissionClicked = { }
    )
}

@Suppress("ktlint:standard:property-naming")
internal val `lambda-2`: @Composable (() -> Unit) = {
    OnboardingBluetoothPermissionScreen(onActivatePermissionClicked = {})
}
