package com.mapbox.maps

// Stand-in for Mapbox Maps v10 MapView (com.mapbox.maps, not served): a plain View with no tiles
// that keeps what the code sets (camera, bounds, style layers, annotations, puck, ornaments) and
// draws it simply: the style's visible layers bottom first, then the scale bar and compass. Drags
// pan the camera through the gestures plugin.

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility as LayerVisibility
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.scalebar.scalebar
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * A plain View, not Mapbox's OpenGL FrameLayout: it renders no tiles, only a flat background and
 * the style's layers.
 */
open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    val mapboxMap: MapboxMap = MapboxMap(this)

    private val plugins = mutableMapOf<String, Any>()

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> plugin(name: String, create: () -> T): T = plugins.getOrPut(name, create) as T

    private val density = resources.displayMetrics.density
    private val ornamentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        strokeWidth = 2 * density
        textSize = 12 * density
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        gestures.gesturesManager.onTouchEvent(event) || super.onTouchEvent(event)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(BACKGROUND)
        mapboxMap.style.layers.toList()
            .filter { it.visibility == LayerVisibility.VISIBLE }
            .forEach { it.draw(canvas, mapboxMap) }
        if (scalebar.enabled) drawScaleBar(canvas)
        if (compass.enabled && mapboxMap.cameraState.bearing != 0.0) drawCompass(canvas)
    }

    private fun drawScaleBar(canvas: Canvas) {
        val metresPerPixel = mapboxMap.metresPerPixel(mapboxMap.cameraState.center!!.latitude())
        val wanted = metresPerPixel * width / 4
        // The scale is always metric and a power of ten, unlike Mapbox's scale bar: a quarter
        // width of 347 m draws a 100 m bar.
        val metres = 10.0.pow(floor(log10(wanted)))
        val length = (metres / metresPerPixel).toFloat()
        val y = 24 * density
        canvas.drawLine(8 * density, y, 8 * density + length, y, ornamentPaint)
        canvas.drawText("${metres.toInt()} m", 8 * density, y - 4 * density, ornamentPaint)
    }

    private fun drawCompass(canvas: Canvas) {
        val cx = width - 24 * density
        val cy = 24 * density
        canvas.save()
        canvas.rotate(-mapboxMap.cameraState.bearing!!.toFloat(), cx, cy)
        canvas.drawLine(cx, cy + 12 * density, cx, cy - 12 * density, ornamentPaint)
        canvas.drawText("N", cx - 4 * density, cy - 14 * density, ornamentPaint)
        canvas.restore()
    }

    private companion object {
        val BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9)
    }
}
