package com.mapbox.maps.plugin.annotation

// Stand-in for the Mapbox Maps v10 annotation plugin (com.mapbox.maps, not served): managers keep
// their annotations and each draws them in its own style layer
// ("mapbox-android-<kind>Annotation-layer-<n>").

import android.graphics.Canvas
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.layers.Layer

abstract class Annotation<T> internal constructor(val id: Long)

abstract class AnnotationManager<T : Annotation<*>, O> internal constructor(
    internal val mapView: MapView,
    kind: String,
) {
    private val list = mutableListOf<T>()
    private var nextAnnotationId = 0L

    val annotations: List<T>
        get() = list.toList()

    /**
     * Each manager gets only this layer, which draws its annotations straight onto the canvas, and
     * no GeoJSON source; in Mapbox a manager adds a GeoJSON source and a layer that reads it.
     */
    internal val layer: Layer = object : Layer("mapbox-android-${kind}Annotation-layer-${nextLayerId++}", kind) {
        override fun draw(canvas: Canvas, map: MapboxMap) {
            list.toList().forEach { draw(canvas, map, it) }
        }
    }

    init {
        mapView.mapboxMap.getStyle { it.addLayer(layer) }
    }

    internal abstract fun build(id: Long, options: O): T

    internal abstract fun draw(canvas: Canvas, map: MapboxMap, annotation: T)

    fun create(option: O): T = build(nextAnnotationId++, option).also {
        list += it
        mapView.invalidate()
    }

    /** Annotations are changed in place; update redraws them. */
    fun update(annotation: T) {
        if (annotation in list) mapView.invalidate()
    }

    fun delete(annotation: T) {
        list.remove(annotation)
        mapView.invalidate()
    }

    fun deleteAll() {
        list.clear()
        mapView.invalidate()
    }

    internal fun onDestroy() {
        list.clear()
        mapView.mapboxMap.getStyle { it.removeLayer(layer) }
    }

    private companion object {
        var nextLayerId = 0
    }
}

class AnnotationPlugin internal constructor(internal val mapView: MapView) {
    private val managers = mutableListOf<AnnotationManager<*, *>>()

    internal fun <M : AnnotationManager<*, *>> add(manager: M): M = manager.also { managers += it }

    fun removeAnnotationManager(annotationManager: AnnotationManager<*, *>) {
        if (managers.remove(annotationManager)) annotationManager.onDestroy()
    }
}

val MapView.annotations: AnnotationPlugin
    get() = plugin("annotations") { AnnotationPlugin(this) }
