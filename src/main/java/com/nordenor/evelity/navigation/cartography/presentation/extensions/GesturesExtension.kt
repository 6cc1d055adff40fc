/*
 * Turns off pitch gestures and calls onGestureDetected once at the start of each drag.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.gestures

internal fun MapView.initializeGestures(onGestureDetected: () -> Unit) {

    gestures.pitchEnabled = false
    gestures.addOnMoveListener(object : OnMoveListener {
        override fun onMoveBegin(detector: MoveGestureDetector) {
            onGestureDetected()
        }

        override fun onMove(detector: MoveGestureDetector): Boolean {
            // Returning false leaves the move unconsumed, so the map still pans.
            return false
        }

        override fun onMoveEnd(detector: MoveGestureDetector) {}
    })
}
