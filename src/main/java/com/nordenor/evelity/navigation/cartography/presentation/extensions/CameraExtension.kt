/*
 * Positions the Mapbox camera for this map view. It offers a zoom-18 starting placement, a closer
 * pitched view on the user, animated bearing changes, and optional bounds that limit panning and
 * zoom.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.nordenor.evelity.navigation.cartography.core.model.MapBounds

/**
 * Zoom 20 with a 40 degree pitch, and a top padding of 600 that moves the focal point below the
 * middle of the view, so the user point sits lower on screen.
 */
internal fun MapView.centerCameraOnUserLocation(point: Point) {
    mapboxMap.setCamera(
        CameraOptions.Builder()
            .center(point)
            .zoom(20.0)
            .pitch(40.0)
            .padding(EdgeInsets(600.0, 0.0, 0.0, 0.0))
            .build()
    )
}

/**
 * Eases over 500 ms and changes only the bearing, so centre, zoom and pitch stay as they are.
 */
internal fun MapView.updateCameraBearing(bearing: Double) {
    mapboxMap.easeTo(
        CameraOptions.Builder().bearing(bearing).build(),
        MapAnimationOptions.Builder().duration(500L).build()
    )
}

/**
 * With bounds given, the camera is held inside them and zoom stays between 18 and 22. A null
 * argument instead passes options whose bounds and zoom limits are all null.
 */
internal fun MapView.updateCameraBehavior(cameraBounds: MapBounds?) {
    mapboxMap.setBounds(
        cameraBounds?.let {
            CameraBoundsOptions.Builder()
                .bounds(CoordinateBounds(it.southWest, it.northEast))
                .minZoom(18.0)
                .maxZoom(22.0)
                .build()
        } ?: CameraBoundsOptions.Builder()
            .bounds(null)
            .minZoom(null)
            .maxZoom(null)
            .build()
    )
}

/**
 * Jumps without animation and leaves pitch and bearing untouched.
 */
internal fun MapView.initiateCameraAt(point: Point) {
    mapboxMap.setCamera(
        CameraOptions.Builder()
            .center(point)
            .zoom(18.0)
            .build()
    )
}
