package com.brabevel.core.management

// Stand-in for the com.brabevel positioning SDK's position manager (not available): while the
// engine runs, takes fixes from Android's LocationManager (every enabled provider but the passive
// one) and hands them to the registered listeners as CalculatedLocation. A fix's floor comes from
// its "level" extra when it has one.

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.brabevel.core.management.models.Level
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.PositioningTypes

class PositionManager internal constructor(context: Context) {

    interface Listener {
        fun onPositionManagerDetectedPositionLevelChange(level: Level)
        fun onPositionManagerPositionIsFading()
        fun onPositionManagerPositioningServiceStateChangedTo(positioningServiceState: PositioningTypes.PositioningServiceState?)
        fun onPositionManagerPositionIsLost()
        fun onPositionManagerCalculatedLocation(location: CalculatedLocation?)
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = mutableListOf<Listener>()
    private var lastLevel: Level? = null
    private var isRunning = false

    private val androidListener = object : LocationListener {
        override fun onLocationChanged(location: android.location.Location) {
            val calculated = location.toCalculatedLocation()
            if (calculated.level != null && calculated.level != lastLevel) {
                lastLevel = calculated.level
                listeners.toList().forEach { it.onPositionManagerDetectedPositionLevelChange(calculated.level) }
            }
            listeners.toList().forEach { it.onPositionManagerCalculatedLocation(calculated) }
        }

        override fun onProviderEnabled(provider: String) {
            listeners.toList().forEach {
                it.onPositionManagerPositioningServiceStateChangedTo(PositioningTypes.PositioningServiceState.ON)
            }
        }

        override fun onProviderDisabled(provider: String) {
            listeners.toList().forEach {
                it.onPositionManagerPositioningServiceStateChangedTo(PositioningTypes.PositioningServiceState.LOCATION_OFF)
                it.onPositionManagerPositionIsLost()
            }
        }
    }

    fun addListener(listener: Listener) {
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    @SuppressLint("MissingPermission")
    internal fun start() {
        if (isRunning) return
        locationManager.getProviders(true).filter { it != LocationManager.PASSIVE_PROVIDER }.forEach { provider ->
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, androidListener, Looper.getMainLooper())
        }
        isRunning = true
    }

    internal fun stop() {
        if (!isRunning) return
        locationManager.removeUpdates(androidListener)
        isRunning = false
    }

    private fun android.location.Location.toCalculatedLocation(): CalculatedLocation {
        val bearingAccuracy = if (hasBearingAccuracy()) bearingAccuracyDegrees.toDouble() else 180.0
        return CalculatedLocation(
            lat = latitude,
            lon = longitude,
            level = extras?.takeIf { it.containsKey(LEVEL_EXTRA) }?.let { Level(it.getInt(LEVEL_EXTRA)) },
            accuracy = accuracy.toDouble(),
            heading = Math.toRadians(bearing.toDouble()),
            headingAccuracy = Math.toRadians(bearingAccuracy),
            headingAccuracyClass = if (hasBearing() && bearingAccuracy <= HIGH_HEADING_ACCURACY_DEGREES) {
                CalculatedLocation.HeadingAccuracyClass.HIGH
            } else {
                CalculatedLocation.HeadingAccuracyClass.LOW
            },
            type = when {
                !hasAccuracy() -> CalculatedLocation.LocationType.UNKNOWN
                provider == LocationManager.GPS_PROVIDER -> CalculatedLocation.LocationType.OUTDOOR
                else -> CalculatedLocation.LocationType.INDOOR
            },
        )
    }

    private companion object {
        const val UPDATE_INTERVAL_MS = 1000L
        const val LEVEL_EXTRA = "level"
        const val HIGH_HEADING_ACCURACY_DEGREES = 30.0
    }
}
