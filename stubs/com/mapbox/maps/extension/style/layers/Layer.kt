package com.mapbox.maps.extension.style.layers

// Stand-in for Mapbox Maps v10 style layers (com.mapbox.maps.extension.style, not served): a layer
// of the stand-in Style, with its visibility, that draws itself on the map view's canvas.

import android.graphics.Canvas
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

abstract class Layer internal constructor(val layerId: String, internal val layerType: String) {
    internal var style: Style? = null

    var visibility: Visibility = Visibility.VISIBLE
        private set

    fun visibility(visibility: Visibility): Layer = apply {
        this.visibility = visibility
        style?.invalidate()
    }

    internal abstract fun draw(canvas: Canvas, map: MapboxMap)
}

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }
