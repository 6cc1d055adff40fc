package com.mapbox.maps.plugin.logo

// Stand-in for the Mapbox Maps v10 logo plugin (com.mapbox.maps, not served): whether the logo; the stand-in map draws no tiles and shows none.

import com.mapbox.maps.MapView

class LogoPlugin internal constructor(private val mapView: MapView) {
    var enabled: Boolean = true
        set(value) {
            field = value
            mapView.invalidate()
        }
}

val MapView.logo: LogoPlugin
    get() = plugin("logo") { LogoPlugin(this) }
