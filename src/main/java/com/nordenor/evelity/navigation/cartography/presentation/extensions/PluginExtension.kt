/*
 * Switches off the scale bar, compass, logo and attribution plugins, so none of these overlays is
 * drawn on the map.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar

internal fun MapView.disableUnusedPlugins() {
    scalebar.enabled = false
    compass.enabled = false
    logo.enabled = false
    attribution.enabled = false
}
