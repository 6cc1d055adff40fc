/*
 * Reads permission, GPS and Bluetooth state from the Android system on every call, keeping no
 * state beyond the context it was given. Because nothing is cached, each answer follows any change
 * the user has made in settings since the last call.
 */
package com.nordenor.evelity.coreui.base.permission

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * Answers from the system: the same permission, GPS provider and Bluetooth adapter that
 * EvelityPermissionRequester asks for.
 */
class AndroidPermissionChecker(private val context: Context) : PermissionChecker {

    /**
     * Checked with all, so any permission added here is also required by
     * areNeededPermissionsGranted.
     */
    private val neededAndroidPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    override fun areNeededPermissionsGranted(): Boolean = neededAndroidPermissions.all { permission ->
        isGranted(permission)
    }

    override fun isLocationEnabled(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts, so network-only location reads as disabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    override fun isBluetoothEnabled(): Boolean {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter.isEnabled
    }

    override fun isMicrophonePermissionGranted(): Boolean = isGranted(Manifest.permission.RECORD_AUDIO)

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
