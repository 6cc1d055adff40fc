/*
 * Connects the Mapbox location puck to a custom provider, draws a tinted accuracy ring, and
 * forwards indicator positions to Kotlin callbacks. A file-wide map stores one listener wrapper
 * per callback, so trackLocation and stopTrackingLocation act on the same object.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import androidx.core.graphics.ColorUtils
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.locationcomponent.OnIndicatorPositionChangedListener
import com.mapbox.maps.plugin.locationcomponent.location2
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.navigation.cartography.presentation.MapboxLocationProvider

internal fun MapView.initializeLocationPlugin(mapboxLocationProvider: MapboxLocationProvider, positionListener: (Point) -> Unit) {
    location2.setLocationProvider(
        mapboxLocationProvider
    )
    location2.updateSettings { enabled = true }
    location2.updateSettings2 {
        showAccuracyRing = true

        // An alpha of 51 out of 255 gives the ring and its border about 20% opacity.
        val color = context.getColor(R.color.paris_daisy).run {
            ColorUtils.setAlphaComponent(this, 51)
        }
        accuracyRingColor = color
        accuracyRingBorderColor = color
    }

    trackLocation(positionListener)
}

/**
 * The listener object handed to the plugin for each callback, so that stopTrackingLocation removes
 * the very object trackLocation added.
 */
private val indicatorPositionListeners = mutableMapOf<(Point) -> Unit, OnIndicatorPositionChangedListener>()

internal fun MapView.trackLocation(positionListener: (Point) -> Unit) {
    // getOrPut reuses the stored wrapper when a callback is tracked again, so no second wrapper is
    // made.
    location2.addOnIndicatorPositionChangedListener(indicatorPositionListeners.getOrPut(positionListener) { OnIndicatorPositionChangedListener(positionListener) })
}

internal fun MapView.stopTrackingLocation(positionListener: (Point) -> Unit) {
    // A callback that was never tracked has no entry, so nothing is removed from the plugin.
    indicatorPositionListeners.remove(positionListener)?.let { location2.removeOnIndicatorPositionChangedListener(it) }
}
