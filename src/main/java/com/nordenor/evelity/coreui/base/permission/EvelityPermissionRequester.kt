/*
 * Asks the user, through one FragmentActivity, for the fine-location and microphone runtime
 * permissions, for GPS to be switched on and for Bluetooth to be switched on. The permission, GPS
 * and Bluetooth requests in requestNeededPermissions are only started after a check shows they are
 * missing. Answers return to the host activity under the request codes in the companion object,
 * except Bluetooth, which is watched by a broadcast receiver that runs an optional callback once
 * the adapter reports STATE_ON. That receiver is the only mutable state. At most one is registered
 * at a time, and it is removed on the first STATE_ON or when the activity is destroyed.
 */
package com.nordenor.evelity.coreui.base.permission

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.permissionx.guolindev.PermissionX

import timber.log.Timber

/**
 * Every request, dialog and receiver goes through this activity, so the instance is tied to that
 * activity's lifetime.
 */
class EvelityPermissionRequester(private val activity: FragmentActivity) : PermissionRequester {

    /**
     * Runtime permissions checked and requested by requestAndroidPermissions. It currently holds
     * one entry, fine location.
     */
    private val neededAndroidPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Non-null while a receiver waiting for Bluetooth to turn on is registered. The check at
     * requestBluetoothEnabling uses it to avoid registering a second one.
     */
    private var bluetoothStateBroadcastReceiver: BroadcastReceiver? = null

    /**
     * The three requests start back to back, and none waits for the previous answer, so the
     * permission prompt, the location dialog and the Bluetooth prompt can appear together.
     */
    override fun requestNeededPermissions(onBluetoothEnabled: (() -> Unit)?) {
        requestAndroidPermissions()
        requestLocationEnabling()
        requestBluetoothEnabling(onBluetoothEnabled)
    }

    override fun requestMicrophonePermission() {
        // Results of both requests arrive under one code.
        activity.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE_ANDROID_PERMISSIONS)
    }

    private fun requestAndroidPermissions() {
        val notGrantedPermissions = getNotGrantedPermissions()
        if (notGrantedPermissions.isNotEmpty()) {
            activity.requestPermissions(
                notGrantedPermissions,
                REQUEST_CODE_ANDROID_PERMISSIONS
            )
        }
    }

    /**
     * For example, if fine location is denied this returns a one-element array. If it is granted
     * it returns an empty array and requestAndroidPermissions makes no request.
     */
    private fun getNotGrantedPermissions() = neededAndroidPermissions.filter { permission ->
        ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
    }.toTypedArray()

    override fun requestLocationEnabling() {
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. When it is off, the Play Services settings check
        // decides whether a dialog can turn it on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            displayLocationSettingsRequest(activity)
        }
    }

    private fun displayLocationSettingsRequest(context: Context) {
        // High-accuracy request with a 10000 ms interval and a 5000 ms fastest interval. It only
        // describes the needed settings to checkLocationSettings and never receives updates.
        val locationRequest = com.google.android.gms.location.LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 5000
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)

        builder.setAlwaysShow(true)

        val result =
            LocationServices.getSettingsClient(context).checkLocationSettings(builder.build())
        result.addOnCompleteListener { task ->
            try {
                // Throws ApiException when the settings are not satisfied. A normal return means
                // location is already usable, and nothing more is done.
                task.getResult(ApiException::class.java)
            } catch (ex: ApiException) {
                when (ex.statusCode) {
                    // No dialog can fix this state, so it is only logged.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE ->
                        Timber.d("Location settings inadequate. Dialog not created.")
                    // Shows the system dialog, whose answer returns to the activity under
                    // REQUEST_CODE_LOCATION. Any other status code is ignored.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->
                        try {
                            val resolvable = ex as ResolvableApiException
                            resolvable.startResolutionForResult(
                                activity,
                                REQUEST_CODE_LOCATION
                            )
                        } catch (e: Exception) {
                        }
                }
            }
        }
    }

    override fun requestBluetoothEnabling(onBluetoothEnabled: (() -> Unit)?) {
        // When Bluetooth is already on, nothing happens and the callback is not run.
        if (!getBluetoothAdapter().isEnabled) {
            val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            enableBluetoothIntent.flags = enableBluetoothIntent.flags + Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(enableBluetoothIntent)

            // The receiver is only set up when a callback is given. If one is already registered,
            // this call's callback is dropped and the earlier one stays.
            onBluetoothEnabled?.let {
                if (bluetoothStateBroadcastReceiver == null) {
                    bluetoothStateBroadcastReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            if (intent != null) {
                                if (intent.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                                    val state = intent.getIntExtra(
                                        BluetoothAdapter.EXTRA_STATE,
                                        BluetoothAdapter.ERROR
                                    )
                                    // Intermediate states such as turning on are ignored. On the
                                    // first STATE_ON the callback runs once and the receiver
                                    // unregisters and clears itself.
                                    if (state == BluetoothAdapter.STATE_ON) {
                                        onBluetoothEnabled.invoke()
                                        activity.unregisterReceiver(this)
                                        bluetoothStateBroadcastReceiver = null
                                    }
                                }
                            }
                        }
                    }
                    activity.registerReceiver(
                        bluetoothStateBroadcastReceiver,
                        IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
                    )
                    // Unregisters a still-pending receiver if the activity is destroyed before
                    // Bluetooth turns on, then detaches this observer.
                    activity.lifecycle.addObserver(object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                bluetoothStateBroadcastReceiver?.let { activity.unregisterReceiver(it) }
                                bluetoothStateBroadcastReceiver = null
                                source.lifecycle.removeObserver(this)
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Request FINE location permission and invoke the callback once it is granted.
     */
    override fun requestLocationPermission(onLocationEnabledAndPermissionAllowed: () -> Unit) {
        val locationPermissionList = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // PermissionX routes permanently denied permissions to a dialog that leads to app
        // settings. The callback runs only when every listed permission is granted, and denial
        // does nothing.
        PermissionX.init(activity)
            .permissions(locationPermissionList)
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    activity.getString(R.string.onboarding_location_authorization_permission_warning_dialog),
                    activity.getString(R.string.all_ok),
                    activity.getString(R.string.all_cancel)
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onLocationEnabledAndPermissionAllowed()
                }
            }
    }

    private fun getBluetoothAdapter(): BluetoothAdapter {
        val bluetoothManager =
            activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter
    }

    companion object {
        /**
         * Request codes that the activity's result callbacks use to tell permission answers apart
         * from the location settings dialog.
         */
        private const val REQUEST_CODE_ANDROID_PERMISSIONS = 200
        private const val REQUEST_CODE_LOCATION = 100
    }
}
