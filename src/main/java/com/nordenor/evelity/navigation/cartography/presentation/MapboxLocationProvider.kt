/*
 * Feeds app Location fixes into the Mapbox location component. A consumer registers through the
 * LocationProvider interface, and each updateLocation call pushes it a point, a bearing and, where
 * supported, an accuracy radius. The bearing snaps to the current instruction heading when the
 * device heading lies within HEADING_CORRECTION_THRESHOLD degrees of it. Updates sent while no
 * consumer is registered are silently dropped.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer2
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.navigation.cartography.presentation.extensions.toPoint
import kotlin.math.abs

class MapboxLocationProvider : LocationProvider {
    /**
     * Holds at most one consumer, and a new registration replaces the previous one.
     */
    private var locationConsumer: LocationConsumer? = null

    fun updateLocation(
        location: Location,
        currentInstructionHeading: Double?,
        locationAccuracyCorrected: Double
    ) {
        // A fix at exactly 0,0 is skipped whole, so the consumer gets no point, bearing or
        // accuracy for it.
        if (location.isNowhere()) return
        locationConsumer?.onLocationUpdated(location.toPoint())
        locationConsumer?.onBearingUpdated(
            getCorrectedHeadingFor(location, currentInstructionHeading)
        )
        (locationConsumer as? LocationConsumer2)?.onAccuracyRadiusUpdated(
            locationAccuracyCorrected
        )
    }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        this.locationConsumer = locationConsumer
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        // Clears the single slot whatever consumer is passed in.
        this.locationConsumer = null
    }

    // Snaps to the instruction heading when the device heading is close enough to it
    private fun getCorrectedHeadingFor(location: Location, currentInstructionHeading: Double?) =
        if (currentInstructionHeading == null) {
            // With no instruction heading, the raw device heading is passed through unchanged.
            location.heading
        } else {
            // Difference taken around the circle. For example, 100 against 120 differs by 20, under
            // 30, so 120 is used. 350 against 10 also differs by 20, so 10 is used.
            if ((abs(location.heading - currentInstructionHeading) % 360.0)
                    .let { minOf(it, 360.0 - it) } < HEADING_CORRECTION_THRESHOLD
            ) {
                currentInstructionHeading
            } else {
                location.heading
            }
        }
}
