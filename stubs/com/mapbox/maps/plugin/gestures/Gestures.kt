package com.mapbox.maps.plugin.gestures

// Stand-in for the Mapbox Maps v10 gestures plugin (com.mapbox.maps, not served): detects drags
// with mapbox-android-gestures, tells the move listeners, and pans the camera unless a listener
// consumes the move. Pitch (shove) gestures are not handled, so pitchEnabled is only kept.

import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.maps.MapView

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

class GesturesPlugin internal constructor(private val mapView: MapView) {
    var pitchEnabled: Boolean = true
    var scrollEnabled: Boolean = true

    private val moveListeners = mutableListOf<OnMoveListener>()

    fun addOnMoveListener(listener: OnMoveListener) {
        moveListeners += listener
    }

    fun removeOnMoveListener(listener: OnMoveListener) {
        moveListeners -= listener
    }

    internal val gesturesManager = AndroidGesturesManager(mapView.context).apply {
        setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                if (!scrollEnabled) return false
                moveListeners.toList().forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                val consumed = moveListeners.toList().map { it.onMove(detector) }.any { it }
                if (!consumed) mapView.mapboxMap.panBy(-distanceX, -distanceY)
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.toList().forEach { it.onMoveEnd(detector) }
            }
        })
    }
}

val MapView.gestures: GesturesPlugin
    get() = plugin("gestures") { GesturesPlugin(this) }
