package com.mapbox.maps.plugin.attribution

// Stand-in for the Mapbox Maps v10 attribution plugin (com.mapbox.maps, not served): whether the data attribution; the stand-in map draws no tiles, so there is nothing to credit.

import com.mapbox.maps.MapView

class AttributionPlugin internal constructor(private val mapView: MapView) {
    var enabled: Boolean = true
        set(value) {
            field = value
            mapView.invalidate()
        }
}

val MapView.attribution: AttributionPlugin
    get() = plugin("attribution") { AttributionPlugin(this) }
