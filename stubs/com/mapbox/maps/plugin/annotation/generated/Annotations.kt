package com.mapbox.maps.plugin.annotation.generated

// Stand-in for the Mapbox Maps v10 generated annotation types (com.mapbox.maps, not served):
// polylines, points (icons) and circles with their options and managers, drawn on the stand-in
// MapView's canvas.

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.mapbox.geojson.Point
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

private fun Double?.alpha() = ((this ?: 1.0).coerceIn(0.0, 1.0) * 255).toInt()

class PolylineAnnotation internal constructor(id: Long, options: PolylineAnnotationOptions) : Annotation<List<Point>>(id) {
    var points: List<Point> = options.points
    var lineColorInt: Int? = options.lineColor
    var lineWidth: Double? = options.lineWidth
    var lineOpacity: Double? = options.lineOpacity
    var lineJoin: LineJoin? = options.lineJoin
}

class PolylineAnnotationOptions {
    internal var points: List<Point> = emptyList()
    internal var lineColor: Int? = null
    internal var lineWidth: Double? = null
    internal var lineOpacity: Double? = null
    internal var lineJoin: LineJoin? = null

    fun withPoints(points: List<Point>) = apply { this.points = points }
    fun withLineColor(lineColor: Int) = apply { this.lineColor = lineColor }
    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }
    fun withLineOpacity(lineOpacity: Double) = apply { this.lineOpacity = lineOpacity }
    fun withLineJoin(lineJoin: LineJoin) = apply { this.lineJoin = lineJoin }
}

class PolylineAnnotationManager internal constructor(plugin: AnnotationPlugin) :
    AnnotationManager<PolylineAnnotation, PolylineAnnotationOptions>(plugin.mapView, "polyline") {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    override fun build(id: Long, options: PolylineAnnotationOptions) = PolylineAnnotation(id, options)

    override fun draw(canvas: Canvas, map: MapboxMap, annotation: PolylineAnnotation) {
        val screen = annotation.points.map(map::toScreen)
        paint.color = annotation.lineColorInt ?: Color.BLACK
        // Setting alpha replaces the alpha already in lineColor, so a half-transparent color with
        // no opacity set draws fully opaque; Mapbox multiplies the color's alpha by the opacity.
        // The circle fill and stroke below do the same.
        paint.alpha = annotation.lineOpacity.alpha()
        paint.strokeWidth = ((annotation.lineWidth ?: 1.0) * mapView.resources.displayMetrics.density).toFloat()
        paint.strokeJoin = when (annotation.lineJoin) {
            LineJoin.ROUND -> Paint.Join.ROUND
            LineJoin.BEVEL -> Paint.Join.BEVEL
            else -> Paint.Join.MITER
        }
        // Each segment is drawn with its own drawLine, and Android applies stroke joins only
        // within a path, so lineJoin has no visible effect here; in Mapbox the segments are joined
        // as lineJoin asks.
        screen.zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) }
    }
}

class PointAnnotation internal constructor(id: Long, options: PointAnnotationOptions) : Annotation<Point>(id) {
    /**
     * Options without a point fail here with a NullPointerException when create builds the
     * annotation; Mapbox throws its own annotation exception for the missing geometry.
     */
    var point: Point = options.point!!
    var iconImageBitmap: Bitmap? = options.iconImage
    var iconSize: Double? = options.iconSize
    var iconAnchor: IconAnchor? = options.iconAnchor
    var iconOpacity: Double? = options.iconOpacity
}

class PointAnnotationOptions {
    internal var point: Point? = null
    internal var iconImage: Bitmap? = null
    internal var iconSize: Double? = null
    internal var iconAnchor: IconAnchor? = null
    internal var iconOpacity: Double? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: Bitmap) = apply { this.iconImage = iconImage }
    fun withIconSize(iconSize: Double) = apply { this.iconSize = iconSize }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun withIconOpacity(iconOpacity: Double) = apply { this.iconOpacity = iconOpacity }
}

class PointAnnotationManager internal constructor(plugin: AnnotationPlugin) :
    AnnotationManager<PointAnnotation, PointAnnotationOptions>(plugin.mapView, "point") {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    override fun build(id: Long, options: PointAnnotationOptions) = PointAnnotation(id, options)

    override fun draw(canvas: Canvas, map: MapboxMap, annotation: PointAnnotation) {
        val bitmap = annotation.iconImageBitmap ?: return
        val at = map.toScreen(annotation.point)
        val size = (annotation.iconSize ?: 1.0).toFloat()
        val width = bitmap.width * size
        val height = bitmap.height * size
        val left = when (annotation.iconAnchor) {
            IconAnchor.LEFT, IconAnchor.TOP_LEFT, IconAnchor.BOTTOM_LEFT -> at.x
            IconAnchor.RIGHT, IconAnchor.TOP_RIGHT, IconAnchor.BOTTOM_RIGHT -> at.x - width
            else -> at.x - width / 2
        }
        val top = when (annotation.iconAnchor) {
            IconAnchor.TOP, IconAnchor.TOP_LEFT, IconAnchor.TOP_RIGHT -> at.y
            IconAnchor.BOTTOM, IconAnchor.BOTTOM_LEFT, IconAnchor.BOTTOM_RIGHT -> at.y - height
            else -> at.y - height / 2
        }
        paint.alpha = annotation.iconOpacity.alpha()
        canvas.drawBitmap(bitmap, null, android.graphics.RectF(left, top, left + width, top + height), paint)
    }
}

class CircleAnnotation internal constructor(id: Long, options: CircleAnnotationOptions) : Annotation<Point>(id) {
    var point: Point = options.point!!
    var circleRadius: Double? = options.circleRadius
    var circleColorInt: Int? = options.circleColor
    var circleOpacity: Double? = options.circleOpacity
    var circleStrokeWidth: Double? = options.circleStrokeWidth
    var circleStrokeColorInt: Int? = options.circleStrokeColor
    var circleStrokeOpacity: Double? = options.circleStrokeOpacity
}

class CircleAnnotationOptions {
    internal var point: Point? = null
    internal var circleRadius: Double? = null
    internal var circleColor: Int? = null
    internal var circleOpacity: Double? = null
    internal var circleStrokeWidth: Double? = null
    internal var circleStrokeColor: Int? = null
    internal var circleStrokeOpacity: Double? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun withCircleRadius(circleRadius: Double) = apply { this.circleRadius = circleRadius }
    fun withCircleColor(circleColor: Int) = apply { this.circleColor = circleColor }
    fun withCircleOpacity(circleOpacity: Double) = apply { this.circleOpacity = circleOpacity }
    fun withCircleStrokeWidth(circleStrokeWidth: Double) = apply { this.circleStrokeWidth = circleStrokeWidth }
    fun withCircleStrokeColor(circleStrokeColor: Int) = apply { this.circleStrokeColor = circleStrokeColor }
    fun withCircleStrokeOpacity(circleStrokeOpacity: Double) = apply { this.circleStrokeOpacity = circleStrokeOpacity }
}

class CircleAnnotationManager internal constructor(plugin: AnnotationPlugin) :
    AnnotationManager<CircleAnnotation, CircleAnnotationOptions>(plugin.mapView, "circle") {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun build(id: Long, options: CircleAnnotationOptions) = CircleAnnotation(id, options)

    override fun draw(canvas: Canvas, map: MapboxMap, annotation: CircleAnnotation) {
        val at = map.toScreen(annotation.point)
        val density = mapView.resources.displayMetrics.density
        val radius = ((annotation.circleRadius ?: 5.0) * density).toFloat()
        paint.style = Paint.Style.FILL
        paint.color = annotation.circleColorInt ?: Color.BLACK
        paint.alpha = annotation.circleOpacity.alpha()
        canvas.drawCircle(at.x, at.y, radius, paint)
        val strokeWidth = annotation.circleStrokeWidth ?: 0.0
        if (strokeWidth > 0) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = (strokeWidth * density).toFloat()
            paint.color = annotation.circleStrokeColorInt ?: Color.BLACK
            paint.alpha = annotation.circleStrokeOpacity.alpha()
            // The stroke is centred on the circle's edge, so half of it covers the fill; in Mapbox
            // the circle stroke lies wholly outside circleRadius.
            canvas.drawCircle(at.x, at.y, radius, paint)
        }
    }
}

fun AnnotationPlugin.createPolylineAnnotationManager(): PolylineAnnotationManager = add(PolylineAnnotationManager(this))

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = add(PointAnnotationManager(this))

fun AnnotationPlugin.createCircleAnnotationManager(): CircleAnnotationManager = add(CircleAnnotationManager(this))
