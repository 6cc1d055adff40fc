package com.mapbox.maps.plugin.scalebar

// Stand-in for the Mapbox Maps v10 scalebar plugin (com.mapbox.maps, not served): whether the scale bar, drawn by the stand-in MapView.

import com.mapbox.maps.MapView

class ScaleBarPlugin internal constructor(private val mapView: MapView) {
    var enabled: Boolean = true
        set(value) {
            field = value
            mapView.invalidate()
        }
}

val MapView.scalebar: ScaleBarPlugin
    get() = plugin("scalebar") { ScaleBarPlugin(this) }
