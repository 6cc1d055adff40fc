package com.mapbox.maps

// Stand-in for Mapbox Maps v10 Style (com.mapbox.maps, not served): the ordered list of layers the
// map view draws, bottom first. No style is downloaded, so it holds only the layers the
// annotation managers and the location component add.

import com.mapbox.maps.extension.style.layers.Layer

data class StyleObjectInfo(val id: String, val type: String)

data class LayerPosition(val above: String?, val below: String?, val at: Int?)

class Style internal constructor(private val mapView: MapView) {

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }

    internal val layers = mutableListOf<Layer>()

    val styleLayers: List<StyleObjectInfo>
        get() = layers.map { StyleObjectInfo(it.layerId, it.layerType) }

    /** Moves a layer just above or below another one, or to an index; with no position, on top. */
    fun moveStyleLayer(layerId: String, layerPosition: LayerPosition?) {
        val layer = layers.firstOrNull { it.layerId == layerId } ?: return
        layers.remove(layer)
        val index = when {
            layerPosition?.above != null -> layers.indexOfFirst { it.layerId == layerPosition.above } + 1
            layerPosition?.below != null -> layers.indexOfFirst { it.layerId == layerPosition.below }
            layerPosition?.at != null -> layerPosition.at
            else -> layers.size
        }
        layers.add(index.coerceIn(0, layers.size), layer)
        mapView.invalidate()
    }

    internal fun addLayer(layer: Layer) {
        if (layers.none { it.layerId == layer.layerId }) layers += layer
        layer.style = this
        mapView.invalidate()
    }

    internal fun removeLayer(layer: Layer) {
        layers.remove(layer)
        mapView.invalidate()
    }

    internal fun invalidate() = mapView.invalidate()
}
