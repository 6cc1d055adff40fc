/*
 * Extension that replaces a MapView's location puck with a 2D puck whose bearing image depends on
 * the accuracy flag.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import android.content.Context

import androidx.appcompat.content.res.AppCompatResources

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.locationcomponent.location2
import com.nordenor.evelity.navigation.cartography.R

fun MapView.updatePuck(context: Context, isUserLocationAccurateEnough: Boolean) =
    location2.updateSettings {
        // Assigning a new LocationPuck2D replaces the previous puck instead of editing it.
        locationPuck = LocationPuck2D(
            bearingImage = when(isUserLocationAccurateEnough) {
                true -> AppCompatResources.getDrawable(context, R.drawable.ic_map_user_location_high_accuracy)
                // With low accuracy, the puck gets no bearing image.
                false -> null
            }
        )
    }
