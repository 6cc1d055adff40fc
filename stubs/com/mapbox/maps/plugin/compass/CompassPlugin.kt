package com.mapbox.maps.plugin.compass

// Stand-in for the Mapbox Maps v10 compass plugin (com.mapbox.maps, not served): whether the compass, drawn by the stand-in MapView when the map is rotated.

import com.mapbox.maps.MapView

class CompassPlugin internal constructor(private val mapView: MapView) {
    var enabled: Boolean = true
        set(value) {
            field = value
            mapView.invalidate()
        }
}

val MapView.compass: CompassPlugin
    get() = plugin("compass") { CompassPlugin(this) }
