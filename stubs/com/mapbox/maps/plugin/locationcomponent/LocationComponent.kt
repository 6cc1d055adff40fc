package com.mapbox.maps.plugin.locationcomponent

// Stand-in for the Mapbox Maps v10 location component plugin (com.mapbox.maps, not served): while
// enabled, it consumes the positions, bearings and accuracy radii of the app's LocationProvider,
// tells the indicator-position listeners, and draws the puck (layer
// "mapbox-location-indicator-layer") with its accuracy ring.

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.plugin.LocationPuck
import com.mapbox.maps.plugin.LocationPuck2D

interface LocationConsumer {
    fun onLocationUpdated(location: Point)
    fun onBearingUpdated(bearing: Double)
}

interface LocationConsumer2 : LocationConsumer {
    fun onAccuracyRadiusUpdated(radius: Double)
}

interface LocationProvider {
    fun registerLocationConsumer(locationConsumer: LocationConsumer)
    fun unRegisterLocationConsumer(locationConsumer: LocationConsumer)
}

fun interface OnIndicatorPositionChangedListener {
    fun onIndicatorPositionChanged(point: Point)
}

class LocationComponentSettings {
    var enabled: Boolean = false
    var locationPuck: LocationPuck = LocationPuck2D()
}

class LocationComponentSettings2 {
    var showAccuracyRing: Boolean = false
    var accuracyRingColor: Int = Color.parseColor("#4d89cff0")
    var accuracyRingBorderColor: Int = Color.parseColor("#4d89cff0")
}

class LocationComponentPlugin2 internal constructor(private val mapView: MapView) {
    private val settings = LocationComponentSettings()
    private val settings2 = LocationComponentSettings2()
    private var provider: LocationProvider? = null
    private val positionListeners = mutableListOf<OnIndicatorPositionChangedListener>()

    private var position: Point? = null
    private var bearing = 0.0
    private var accuracyRadius = 0.0

    private val consumer = object : LocationConsumer2 {
        override fun onLocationUpdated(location: Point) {
            position = location
            // Each update moves the puck and tells the listeners once, straight away; Mapbox
            // animates the puck from its last position and bearing and tells the listeners on each
            // frame of that animation.
            positionListeners.toList().forEach { it.onIndicatorPositionChanged(location) }
            mapView.invalidate()
        }

        override fun onBearingUpdated(bearing: Double) {
            this@LocationComponentPlugin2.bearing = bearing
            mapView.invalidate()
        }

        override fun onAccuracyRadiusUpdated(radius: Double) {
            accuracyRadius = radius
            mapView.invalidate()
        }
    }

    private val layer = IndicatorLayer()

    fun setLocationProvider(locationProvider: LocationProvider) {
        if (settings.enabled) provider?.unRegisterLocationConsumer(consumer)
        provider = locationProvider
        if (settings.enabled) locationProvider.registerLocationConsumer(consumer)
    }

    fun updateSettings(block: LocationComponentSettings.() -> Unit) {
        val wasEnabled = settings.enabled
        settings.block()
        if (settings.enabled != wasEnabled) {
            if (settings.enabled) {
                provider?.registerLocationConsumer(consumer)
                mapView.mapboxMap.getStyle { it.addLayer(layer) }
            } else {
                provider?.unRegisterLocationConsumer(consumer)
                mapView.mapboxMap.getStyle { it.removeLayer(layer) }
            }
        }
        mapView.invalidate()
    }

    fun updateSettings2(block: LocationComponentSettings2.() -> Unit) {
        settings2.block()
        mapView.invalidate()
    }

    fun addOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners += listener
    }

    fun removeOnIndicatorPositionChangedListener(listener: OnIndicatorPositionChangedListener) {
        positionListeners -= listener
    }

    private inner class IndicatorLayer : Layer(INDICATOR_LAYER, "location-indicator") {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun draw(canvas: Canvas, map: MapboxMap) {
            val point = position ?: return
            val screen = map.toScreen(point)
            if (settings2.showAccuracyRing && accuracyRadius > 0) {
                val radius = (accuracyRadius / map.metresPerPixel(point.latitude())).toFloat()
                paint.style = Paint.Style.FILL
                paint.color = settings2.accuracyRingColor
                canvas.drawCircle(screen.x, screen.y, radius, paint)
                paint.style = Paint.Style.STROKE
                paint.color = settings2.accuracyRingBorderColor
                canvas.drawCircle(screen.x, screen.y, radius, paint)
            }
            val puck = settings.locationPuck as? LocationPuck2D
            // Only one image is drawn: the bearing image if it is set, otherwise the top image.
            // The shadow image is never drawn. A Mapbox 2D puck stacks the shadow, bearing and top
            // images.
            val image = puck?.bearingImage ?: puck?.topImage
            if (image == null) {
                paint.style = Paint.Style.FILL
                paint.color = Color.BLUE
                canvas.drawCircle(screen.x, screen.y, DOT_RADIUS * mapView.resources.displayMetrics.density, paint)
                return
            }
            val halfWidth = image.intrinsicWidth.coerceAtLeast(1) / 2
            val halfHeight = image.intrinsicHeight.coerceAtLeast(1) / 2
            canvas.save()
            canvas.rotate((bearing - map.cameraState.bearing!!).toFloat(), screen.x, screen.y)
            image.setBounds(
                screen.x.toInt() - halfWidth, screen.y.toInt() - halfHeight,
                screen.x.toInt() + halfWidth, screen.y.toInt() + halfHeight,
            )
            image.draw(canvas)
            canvas.restore()
        }
    }

    private companion object {
        const val INDICATOR_LAYER = "mapbox-location-indicator-layer"
        const val DOT_RADIUS = 8f
    }
}

val MapView.location2: LocationComponentPlugin2
    get() = plugin("location2") { LocationComponentPlugin2(this) }
