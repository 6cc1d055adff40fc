package com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures

import androidx.compose.runtime.Composable

/**
 * Kept in an object so this one composable lambda is built once and shared by every caller.
 */
object ComposableSingletons {
    // Sample content: Bluetooth granted and active, audio permission missing, no-op navigation callbacks.
    internal val lambda1 = @Composable {
        PreferencesInfrastructure(
            hasBlutoothPermission = true,
            isBluetoothActive = true,
            hasAudioPermission = false,
            goToBlutoothConfig = {},
            goToAudioConfig = {},
            goToApplicationConfig = {}
        )
    }
}
