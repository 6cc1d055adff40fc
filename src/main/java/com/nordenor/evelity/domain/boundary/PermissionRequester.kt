/*
 * Asks for the needed permissions, location permission, location enabling, Bluetooth enabling and
 * the microphone. The Bluetooth callbacks are optional, while the location callback is required.
 */
package com.nordenor.evelity.domain.boundary

interface PermissionRequester {
    fun requestNeededPermissions(onBluetoothEnabled: (() -> Unit)? = null)

    fun requestLocationPermission(onLocationEnabledAndPermissionAllowed: () -> Unit)

    fun requestLocationEnabling()

    fun requestBluetoothEnabling(onBluetoothEnabled: (() -> Unit)? = null)

    fun requestMicrophonePermission()
}
