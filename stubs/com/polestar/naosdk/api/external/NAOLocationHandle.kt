package com.polestar.naosdk.api.external

// Stand-in for the NAO SDK's positioning handle (com.polestar.naosdk, not available): takes fixes
// from Android's LocationManager (every enabled provider but the passive one) and hands them to
// the app's listener on the main thread.

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.polestar.naosdk.managers.NaoServiceManager

class NAOLocationHandle(
    context: Context,
    @Suppress("unused") private val service: Class<out NaoServiceManager>,
    private val apiKey: String,
    private val locationListener: NAOLocationListener,
    private val sensorsListener: NAOSensorsListener,
) {
    private val context = context.applicationContext ?: context
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isRunning = false

    private val androidListener = object : LocationListener {
        override fun onLocationChanged(location: android.location.Location) {
            locationListener.onLocationChanged(location)
        }

        override fun onProviderEnabled(provider: String) {
            locationListener.onLocationStatusChanged(TNAOFIXSTATUS.NAO_FIX_AVAILABLE)
        }

        override fun onProviderDisabled(provider: String) {
            locationListener.onLocationStatusChanged(TNAOFIXSTATUS.NAO_TEMPORARY_UNAVAILABLE)
        }
    }

    /** There is no positioning data to fetch here: only the key is checked for presence. */
    fun synchronizeData(listener: NAOSyncListener) {
        mainHandler.post {
            if (apiKey.isBlank()) {
                listener.onSynchronizationFailure(NAOERRORCODE.INVALID_API_KEY, "empty key")
            } else {
                listener.onSynchronizationSuccess()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun start(): Boolean {
        if (isRunning) return true
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            sensorsListener.requiresLocationOn()
            locationListener.onError(NAOERRORCODE.PERMISSION_DENIED, Manifest.permission.ACCESS_FINE_LOCATION)
            return false
        }
        val providers = locationManager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }
        if (providers.isEmpty()) {
            sensorsListener.requiresLocationOn()
            locationListener.onLocationStatusChanged(TNAOFIXSTATUS.NAO_OUT_OF_SERVICE)
            return false
        }
        providers.forEach { provider ->
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, androidListener, Looper.getMainLooper())
        }
        isRunning = true
        providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }?.let { last ->
            mainHandler.post { if (isRunning) locationListener.onLocationChanged(last) }
        }
        return true
    }

    fun stop() {
        if (!isRunning) return
        locationManager.removeUpdates(androidListener)
        isRunning = false
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 1000L
    }
}
