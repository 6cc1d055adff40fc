package com.mapbox.maps.plugin.animation

// Stand-in for the Mapbox Maps v10 camera animation plugin (com.mapbox.maps, not served): easeTo
// moves the camera to the options given over the animation's duration.

import android.animation.ValueAnimator
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long?) {
    class Builder {
        private var duration: Long? = null

        fun duration(duration: Long) = apply { this.duration = duration }
        fun build() = MapAnimationOptions(duration)
    }
}

fun MapboxMap.easeTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
    val duration = animationOptions?.duration ?: DEFAULT_DURATION_MS
    if (duration <= 0) {
        setCamera(cameraOptions)
        return
    }
    val from = cameraState
    // The bearing turns the short way round.
    val bearingDelta = cameraOptions.bearing?.let { ((it - from.bearing!!) % 360 + 540) % 360 - 180 }
    // Camera animations that are still running are not cancelled here, so overlapping easeTo calls
    // all keep setting the camera; Mapbox cancels the running camera animations when a new easeTo
    // starts.
    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        addUpdateListener { animator ->
            val t = animator.animatedValue as Float
            fun lerp(a: Double?, b: Double?) = if (a == null || b == null) b else a + (b - a) * t
            setCamera(
                CameraOptions.Builder()
                    .center(cameraOptions.center?.let { to ->
                        val start = from.center!!
                        Point.fromLngLat(lerp(start.longitude(), to.longitude())!!, lerp(start.latitude(), to.latitude())!!)
                    })
                    .zoom(lerp(from.zoom, cameraOptions.zoom))
                    .pitch(lerp(from.pitch, cameraOptions.pitch))
                    .bearing(bearingDelta?.let { from.bearing!! + it * t })
                    .padding(cameraOptions.padding)
                    .build(),
            )
        }
        start()
    }
}

private const val DEFAULT_DURATION_MS = 300L
