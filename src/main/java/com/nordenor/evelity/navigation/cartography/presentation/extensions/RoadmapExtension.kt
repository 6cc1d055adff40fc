/*
 * Draws a navigation roadmap onto a Mapbox map as annotations and keeps it in step across repeated
 * calls. redrawRoadmap drops start warnings, draws or hides the grey first-instruction line, trims
 * the list, splits it into triggered and upcoming parts, and hands each part to mapToNodesAndDraw,
 * which turns instructions into Node values and draws dots, pictograms and a polyline. No
 * annotation is kept in a field; each call looks up existing ones in the managers by point list,
 * point or line opacity, updates them and creates only what is missing. Opacity marks state: 0.3
 * for triggered, 1.0 for upcoming and 0.8 for the grey line.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.CircleAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionType
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.navigation.cartography.presentation.getCurrentLevelPart
import com.nordenor.evelity.navigation.cartography.presentation.toSplitRoadmap

/**
 * Entry point, meant to be called again whenever the roadmap, current instruction or level
 * changes; because lookups reuse existing annotations, repeated calls update in place rather than
 * stacking duplicates.
 */
fun MapView.redrawRoadmap(
    context: Context,
    polylineAnnotationManager: PolylineAnnotationManager,
    pointAnnotationManager: PointAnnotationManager,
    circleAnnotationManager: CircleAnnotationManager,
    roadmap: List<MovingNavigationInstruction>,
    currentInstruction: MovingNavigationInstruction?,
    currentLevel: Int
) {
    // An empty roadmap draws nothing, but the layers are still reordered below.
    if (roadmap.isNotEmpty()) {
        // Start warnings never get a node, a dot or a place on the line.
        val allRoadmapInstructionsWithoutStart = roadmap.filterNot {
            it is StartWarningInstruction
        }
        // The trimmed list is narrowed with the current instruction and level, then split into a
        // triggeredInstructions part and a nextInstructions part.
        val roadmapInstructions = handleFirstInstruction(
                allRoadmapInstructionsWithoutStart,
                currentInstruction,
                polylineAnnotationManager
            ).getCurrentLevelPart(
            currentInstruction = currentInstruction,
            currentLevel = currentLevel
        ).toSplitRoadmap(currentInstruction)

        // Triggered instructions are drawn first, faded to 0.3 opacity.
        mapToNodesAndDraw(
            roadmapInstructions.triggeredInstructions,
            context,
            polylineAnnotationManager,
            pointAnnotationManager,
            circleAnnotationManager,
            isAlreadyTriggered = true
        )
        // Upcoming instructions are drawn after, at full opacity, so they get the 1.0 polyline.
        mapToNodesAndDraw(
            roadmapInstructions.nextInstructions,
            context,
            polylineAnnotationManager,
            pointAnnotationManager,
            circleAnnotationManager,
            isAlreadyTriggered = false
        )
    }
    // Runs on every call, even with an empty roadmap, so newly created annotation layers end up in
    // the expected order.
    reorderLayers(this)
}

/**
 * Side effect first, then the result: it draws or removes the grey line from the first instruction
 * to the one after it, then returns the list trimmed by hideRoadmapBeforeFirstInstruction.
 */
private fun handleFirstInstruction(
    instructions: List<MovingNavigationInstruction>,
    currentInstruction: MovingNavigationInstruction?,
    polylineAnnotationManager: PolylineAnnotationManager
): List<MovingNavigationInstruction> {
    // FIRST / GUIDANCE
    if (instructions.size > 1) {
        // Only the first FirstNavigationInstruction in the list is used, and the segment ends at
        // the element right after it in list order.
        instructions.filterIsInstance<FirstNavigationInstruction>().firstOrNull()?.let { first ->
            val nextGuidance = instructions[instructions.indexOf(first) + 1]
            // Drawn on each call; drawFirstInstruction skips creation when a line with the same
            // two points already exists.
            drawFirstInstruction(first, nextGuidance, polylineAnnotationManager)

            // When Guidance, hide the first instruction (starting bar).
            when (currentInstruction) {
                is GuidanceNavigationInstruction -> removeFirstInstruction(first, nextGuidance, polylineAnnotationManager)
                else -> {} // /!\ DON'T PUT A `else -> removeFirstInstruction(...)`. This erases the grey line when triggering `first`
            }
        }
    }
    return hideRoadmapBeforeFirstInstruction(instructions)
}

/**
 * The grey line has width 16 and opacity 0.8, so the opacity lookups for the roadmap lines (0.3
 * and 1.0) never pick it up.
 */
private fun drawFirstInstruction(
    firstInstruction: FirstNavigationInstruction,
    nextInstruction: MovingNavigationInstruction,
    polylineAnnotationManager: PolylineAnnotationManager
) {
    val points = listOf(
        firstInstruction.instructionToTriggerAt.toPoint(),
        nextInstruction.instructionToTriggerAt.toPoint()
    )
    // The existing line is found by exact equality of its two-point list, which is what stops
    // repeated redraws from adding another grey line.
    polylineAnnotationManager.annotations.firstOrNull { it.points == points } ?: run {
        polylineAnnotationManager.create(
            PolylineAnnotationOptions()
                .withPoints(points)
                .withLineColor(Color.GRAY)
                .withLineWidth(16.0)
                .withLineOpacity(0.8)
        )
    }
}

/**
 * Finds the grey line by the same two-point list that drawFirstInstruction built, so both must
 * derive points the same way.
 */
private fun removeFirstInstruction(
    firstInstruction: FirstNavigationInstruction,
    nextInstruction: MovingNavigationInstruction,
    polylineAnnotationManager: PolylineAnnotationManager
) {
    val points = listOf(
        firstInstruction.instructionToTriggerAt.toPoint(),
        nextInstruction.instructionToTriggerAt.toPoint()
    )
    // Only the first polyline with exactly these points is deleted; nothing happens if it is
    // already gone.
    polylineAnnotationManager.annotations.firstOrNull { it.points == points }?.let {
        polylineAnnotationManager.delete(it)
    }
}

/**
 * Cuts everything before the first Heading. For example, types [Guidance, First, Heading,
 * Guidance] give [Heading, Guidance]; with no Heading the list comes back unchanged.
 */
private fun hideRoadmapBeforeFirstInstruction(instructions: List<MovingNavigationInstruction>)
: List<MovingNavigationInstruction> {
    return when {
        instructions.any { it.type is NavigationInstructionType.Heading } -> {
            instructions.dropWhile {
                it.type != NavigationInstructionType.Heading
            }
        }
        else -> instructions
    }
}

/**
 * Handles one part of the split roadmap; an empty list leaves every annotation as it is.
 */
private fun mapToNodesAndDraw(
    instructions: List<MovingNavigationInstruction>,
    context: Context,
    polylineAnnotationManager: PolylineAnnotationManager,
    pointAnnotationManager: PointAnnotationManager,
    circleAnnotationManager: CircleAnnotationManager,
    isAlreadyTriggered: Boolean
) {
    if (instructions.isNotEmpty()) {
        // Compute node positions from the list of instruction
        val nodes = instructions.map { instruction -> Node(instruction) }

        drawRoadmapInstructions(
            nodes,
            context,
            circleAnnotationManager,
            pointAnnotationManager,
            isAlreadyTriggered
        )

        // A line needs at least two points. With a single node, the existing line for this part is
        // removed instead.
        if (nodes.size >= 2) {
            drawRoadmapLine(
                nodes,
                context,
                polylineAnnotationManager,
                isAlreadyTriggered
            )
        } else {
            // The line to remove is picked by opacity, 0.3 for the triggered part and 1.0 for the
            // upcoming part, so the other part's line and the grey 0.8 line are left alone.
            polylineAnnotationManager.annotations.firstOrNull {
                it.lineOpacity == getOpacity(isAlreadyTriggered)
            }?.let { polylineAnnotationManager.delete(it) }
        }
    }
}

/**
 * Keeps at most one polyline for each opacity. The four branches cover every combination of the
 * flag and whether that line exists, so each call either creates the line or replaces its points.
 */
private fun drawRoadmapLine(
    nodes: List<Node>,
    context: Context,
    polylineAnnotationManager: PolylineAnnotationManager,
    isTransparent: Boolean = false
) {
    // These literals must stay equal to the values from getOpacity and the ones written below, or
    // the lookups miss and a second line is created on each redraw.
    val transparentPolylineAnnotation =
        polylineAnnotationManager.annotations.firstOrNull {
            it.lineOpacity == 0.3
        }
    val opaquePolylineAnnotation =
        polylineAnnotationManager.annotations.firstOrNull {
            it.lineOpacity == 1.0
        }

    when {
        // Create - already triggered
        isTransparent && transparentPolylineAnnotation == null -> {
            polylineAnnotationManager.create(
                nodes.createBasePolylineOptions(context)
                    .withLineOpacity(0.3)
            )
        }
        // Create - to be triggered
        !isTransparent && opaquePolylineAnnotation == null -> {
            polylineAnnotationManager.create(
                nodes.createBasePolylineOptions(context)
                    .withLineOpacity(1.0)
            )
        }
        // Update - already triggered
        isTransparent && transparentPolylineAnnotation != null -> {
            // Only the points are replaced; color, width and join stay as they were at creation.
            transparentPolylineAnnotation.points = nodes.map { node -> node.point }
            polylineAnnotationManager.update(transparentPolylineAnnotation)
        }
        // Update - to be triggered
        !isTransparent && opaquePolylineAnnotation != null -> {
            opaquePolylineAnnotation.points = nodes.map { node -> node.point }
            polylineAnnotationManager.update(opaquePolylineAnnotation)
        }
    }
}

/**
 * Shared styling for both roadmap lines: the primary color, width 12 and rounded joins. Each
 * caller adds its own opacity.
 */
private fun List<Node>.createBasePolylineOptions(
    context: Context
) = PolylineAnnotationOptions()
    .withPoints(map { it.point })
    .withLineColor(context.getRoadmapPrimaryColor())
    .withLineWidth(12.0)
    .withLineJoin(LineJoin.ROUND)

/**
 * Each node is matched to existing annotations only by exact point equality, so two nodes at the
 * same point share one dot and one pictogram.
 */
private fun drawRoadmapInstructions(
    nodes: List<Node>,
    context: Context,
    circleAnnotationManager: CircleAnnotationManager,
    pointAnnotationManager: PointAnnotationManager,
    isTransparent: Boolean = false
) {
    val primaryColor = context.getRoadmapPrimaryColor()
    nodes.forEach { node ->
        val opacity = getOpacity(isTransparent)
        when {
            // Infrastructure and arrival nodes stay visible when triggered and only fade to 0.3.
            // They have both a ringed dot and a pictogram, each updated in place or created.
            node.isInfrastructure || node.isArrival -> {
                val currentPointAnnotation =
                    circleAnnotationManager.annotations.firstOrNull {
                        it.point == node.point
                    }
                currentPointAnnotation?.let {
                    // Update infrastructure dot
                    it.circleOpacity = opacity
                    it.circleStrokeOpacity = opacity
                    circleAnnotationManager.update(it)
                } ?: run {
                    // Create infrastructure dot
                    val pointAnnotation = context.createInfrastructureBaseCircleOptions(node).run {
                        withCircleOpacity(opacity)
                            .withCircleStrokeOpacity(opacity)
                    }
                    circleAnnotationManager.create(pointAnnotation)
                }

                // Infrastructure pictogram
                val pointAnnotation =
                    pointAnnotationManager.annotations.firstOrNull { it.point == node.point }
                // The pictogram is looked up separately from the dot, so either one can be missing
                // and recreated on its own.
                pointAnnotation?.let { pointAnnotation ->
                    // Update infrastructure pictogram
                    pointAnnotation.iconOpacity = opacity
                    pointAnnotationManager.update(pointAnnotation)
                } ?: run {
                    // Create infrastructure pictogram
                    pointAnnotationManager.create(
                        context.createInfrastructureBasePointOptions(node, node.iconRes)
                            .withIconOpacity(opacity)
                    )
                }
            }

            else -> {
                val circleAnnotation = circleAnnotationManager.annotations.firstOrNull {
                    it.point == node.point
                }
                // Plain nodes are shown only while upcoming, as a radius-10 dot in the primary
                // color. Once triggered, their dot is deleted rather than faded.
                if (!isTransparent) {
                    circleAnnotation?.let {
                        // Update node
                        it.circleOpacity = opacity
                        circleAnnotationManager.update(it)
                    } ?: run {
                        // Create if doesn't exist
                        circleAnnotationManager.create(
                            CircleAnnotationOptions()
                                .withPoint(node.point)
                                .withCircleRadius(10.0)
                                .withCircleColor(primaryColor)
                                .withCircleOpacity(opacity)
                        )
                    }
                } else {
                    // Already triggered nodes are removed
                    circleAnnotation?.let { circleAnnotationManager.delete(it) }
                }
            }
        }
    }
}

/**
 * White dot of radius 18 with a 2-wide ring in the primary color, large enough to sit behind the
 * pictogram at the same point.
 */
private fun Context.createInfrastructureBaseCircleOptions(node: Node) =
    CircleAnnotationOptions()
        .withPoint(node.point)
        .withCircleRadius(18.0)
        .withCircleColor(Color.WHITE)
        .withCircleStrokeWidth(2.0)
        .withCircleStrokeColor(getRoadmapPrimaryColor())

/**
 * The icon is centered on the node's point and drawn at 0.12 scale.
 */
private fun Context.createInfrastructureBasePointOptions(
    node: Node,
    iconRes: Int
): PointAnnotationOptions =
    PointAnnotationOptions()
        .withPoint(node.point)
        .withIconAnchor(IconAnchor.CENTER)
        .withIconSize(0.12)
        .apply {
            // Tinted black. When the resource is 0 or cannot become a bitmap, no image is set and
            // the options are created without one.
            bitmapFromDrawableRes(iconRes, Color.BLACK)?.let {
                withIconImage(it)
            }
        }

/**
 * Works inside the style callback, using layer ids taken from the live style.
 */
private fun reorderLayers(mapView: MapView) {
    mapView.mapboxMap.getStyle { style ->
        val pointLayerId = style.styleLayers.firstOrNull {
            // Matched by substring, and only the first match of each kind is used.
            it.id.contains("mapbox-android-pointAnnotation-layer-")
        }?.id
        val circleLayerId = style.styleLayers.firstOrNull {
            it.id.contains("mapbox-android-circleAnnotation-layer-")
        }?.id
        if (pointLayerId != null && circleLayerId != null) {
            // Moves the pictogram layer above the dot layer so icons are drawn on top of their
            // white circles.
            style.moveStyleLayer(pointLayerId, LayerPosition(circleLayerId, null, null))
        }

        // Moves the location indicator to the last index, on top of all roadmap annotations.
        style.moveStyleLayer(
            "mapbox-location-indicator-layer",
            LayerPosition(null, null, style.styleLayers.lastIndex)
        )
    }
}

/**
 * Compares only the trigger locations. With a null current instruction the right side is null.
 */
fun MovingNavigationInstruction.hasSameLocation(currentInstruction: MovingNavigationInstruction?) =
    this.instructionToTriggerAt == currentInstruction?.instructionToTriggerAt

fun MovingNavigationInstruction.hasSameLevel(
    level: Int
) = this.instructionToTriggerAt.level == level

/**
 * The single source for node and dot opacities; drawRoadmapLine repeats the same 0.3 and 1.0
 * literals for its lookups.
 */
private fun getOpacity(isTransparent: Boolean) =
    if (isTransparent) 0.3 else 1.0

private fun Context.getRoadmapPrimaryColor() = ContextCompat.getColor(this, R.color.paris_daisy)

/**
 * A resource id of 0 gives null without calling AppCompatResources.
 */
private fun Context.bitmapFromDrawableRes(@DrawableRes resourceId: Int, @ColorInt tintColor: Int) =
    if (resourceId != 0) {
        AppCompatResources.getDrawable(
            this,
            resourceId
        ).convertDrawableToBitmap(tintColor)
    } else {
        null
    }

/**
 * A BitmapDrawable returns its own bitmap, so the tint is not applied to it. Other drawables are
 * rendered to a new bitmap at their intrinsic size.
 */
private fun Drawable?.convertDrawableToBitmap(@ColorInt tintColor: Int): Bitmap? =
    when (this) {
        null -> null
        is BitmapDrawable -> this.bitmap
        else -> {
            // A new, mutated copy means setTint below does not change the drawable state shared
            // with other users of the resource. Without a constant state there is nothing to copy,
            // so the result is null.
            val drawable = this.constantState?.newDrawable()?.mutate() ?: return null

            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )

            Canvas(bitmap).apply {
                // width and height here are the canvas's, which equal the bitmap's intrinsic size.
                drawable.setBounds(0, 0, width, height)
                drawable.setTint(tintColor)
                drawable.draw(this)
            }

            bitmap
        }
    }
