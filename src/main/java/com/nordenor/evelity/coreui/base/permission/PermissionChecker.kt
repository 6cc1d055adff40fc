/*
 * Boolean checks for the needed permissions, location, Bluetooth and the microphone permission.
 */
package com.nordenor.evelity.coreui.base.permission

interface PermissionChecker {
    fun areNeededPermissionsGranted(): Boolean
    fun isLocationEnabled(): Boolean
    fun isBluetoothEnabled(): Boolean
    fun isMicrophonePermissionGranted(): Boolean
}
