package com.mapbox.maps

// Stand-in for Mapbox Maps v10 MapboxMap (com.mapbox.maps, not served): keeps the camera (center,
// zoom, bearing, pitch, padding) inside the bounds set with setBounds, holds the style, and
// projects coordinates to the view (web mercator, 512 px tiles; pitch is kept but not drawn).

import android.graphics.PointF
import com.mapbox.geojson.Point
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.tan

class MapboxMap internal constructor(private val mapView: MapView) {

    internal val style = Style(mapView)

    var cameraState = CameraOptions(Point.fromLngLat(0.0, 0.0), EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
        private set

    private var bounds = CameraBoundsOptions(null, null, null)

    /** No style is fetched, so the style is ready at once. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        onStyleLoaded.onStyleLoaded(style)
    }

    /** Only the options given change; the result is kept inside the bounds. */
    fun setCamera(cameraOptions: CameraOptions) {
        val zoom = cameraOptions.zoom ?: cameraState.zoom!!
        cameraState = CameraOptions(
            center = (cameraOptions.center ?: cameraState.center)?.let { bounds.bounds?.clamp(it) ?: it },
            padding = cameraOptions.padding ?: cameraState.padding,
            zoom = zoom.coerceIn(bounds.minZoom ?: MIN_ZOOM, bounds.maxZoom ?: MAX_ZOOM),
            bearing = cameraOptions.bearing ?: cameraState.bearing,
            pitch = cameraOptions.pitch ?: cameraState.pitch,
        )
        mapView.invalidate()
    }

    fun setBounds(options: CameraBoundsOptions) {
        bounds = options
        setCamera(CameraOptions.Builder().build())
    }

    /** Moves the camera so the map follows a drag of (dx, dy) pixels. */
    internal fun panBy(dx: Float, dy: Float) {
        val center = cameraState.center ?: return
        val angle = Math.toRadians(cameraState.bearing!!)
        val worldDx = -(dx * cos(angle) - dy * sin(angle))
        val worldDy = -(dx * sin(angle) + dy * cos(angle))
        val (x, y) = toWorld(center)
        setCamera(CameraOptions.Builder().center(fromWorld(x + worldDx, y + worldDy)).build())
    }

    /** Position of [point] in the view's pixels. */
    internal fun toScreen(point: Point): PointF {
        val (cx, cy) = toWorld(cameraState.center!!)
        val (x, y) = toWorld(point)
        val angle = Math.toRadians(cameraState.bearing!!)
        val dx = x - cx
        val dy = y - cy
        val padding = cameraState.padding!!
        val anchorX = padding.left + (mapView.width - padding.left - padding.right) / 2
        val anchorY = padding.top + (mapView.height - padding.top - padding.bottom) / 2
        return PointF(
            (anchorX + dx * cos(angle) + dy * sin(angle)).toFloat(),
            (anchorY - dx * sin(angle) + dy * cos(angle)).toFloat(),
        )
    }

    /** Ground metres covered by one pixel at [latitude]. */
    internal fun metresPerPixel(latitude: Double): Double =
        cos(Math.toRadians(latitude)) * 2 * PI * EARTH_RADIUS / worldSize()

    private fun worldSize() = TILE_SIZE * mapView.resources.displayMetrics.density * Math.pow(2.0, cameraState.zoom!!)

    private fun toWorld(point: Point): Pair<Double, Double> {
        val size = worldSize()
        val lat = Math.toRadians(point.latitude().coerceIn(-MAX_LATITUDE, MAX_LATITUDE))
        return (point.longitude() + 180) / 360 * size to (1 - ln(tan(lat) + 1 / cos(lat)) / PI) / 2 * size
    }

    private fun fromWorld(x: Double, y: Double): Point {
        val size = worldSize()
        val lat = Math.toDegrees(2 * atan(exp(PI * (1 - 2 * y / size))) - PI / 2)
        return Point.fromLngLat(x / size * 360 - 180, lat)
    }

    private companion object {
        const val TILE_SIZE = 512.0
        const val EARTH_RADIUS = 6_378_137.0
        const val MAX_LATITUDE = 85.051129
        const val MIN_ZOOM = 0.0
        const val MAX_ZOOM = 22.0
    }
}
