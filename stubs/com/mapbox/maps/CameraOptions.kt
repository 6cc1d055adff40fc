package com.mapbox.maps

// Stand-in for Mapbox Maps v10 camera value types (com.mapbox.maps, not served): CameraOptions,
// EdgeInsets, CameraBoundsOptions and CoordinateBounds, with their builders.

import com.mapbox.geojson.Point

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double)

/**
 * Mapbox's CameraOptions also holds an anchor; this stub has none.
 */
data class CameraOptions(
    val center: Point?,
    val padding: EdgeInsets?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null

        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, padding, zoom, bearing, pitch)
    }
}

data class CoordinateBounds(val southwest: Point, val northeast: Point) {
    internal fun clamp(point: Point): Point = Point.fromLngLat(
        point.longitude().coerceIn(southwest.longitude(), northeast.longitude()),
        point.latitude().coerceIn(southwest.latitude(), northeast.latitude()),
    )
}

/**
 * Mapbox's CameraBoundsOptions also limits pitch; this stub keeps only the bounds and the zoom
 * limits.
 */
data class CameraBoundsOptions(
    val bounds: CoordinateBounds?,
    val minZoom: Double?,
    val maxZoom: Double?,
) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var minZoom: Double? = null
        private var maxZoom: Double? = null

        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Double?) = apply { this.maxZoom = maxZoom }
        fun build() = CameraBoundsOptions(bounds, minZoom, maxZoom)
    }
}
