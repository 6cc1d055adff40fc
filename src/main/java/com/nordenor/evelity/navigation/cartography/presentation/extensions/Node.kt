/*
 * Holds what is needed to draw one route marker: its position, its icon, and whether it marks
 * infrastructure or arrival.
 */
package com.nordenor.evelity.navigation.cartography.presentation.extensions

import androidx.annotation.DrawableRes
import com.mapbox.geojson.Point
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType

internal data class Node(
    val point: Point,
    @DrawableRes val iconRes: Int,
    val isInfrastructure: Boolean = false,
    val isArrival: Boolean = false
) {

    /**
     * Any infrastructure type other than NoInfrastructure sets isInfrastructure, and only an End
     * position type marks the node as the arrival.
     */
    constructor(instruction: NavigationInstruction.MovingNavigationInstruction): this(
        point = instruction.instructionToTriggerAt.toPoint(),
        iconRes = instruction.iconRes,
        isInfrastructure = instruction.infrastructureType != InfrastructureType.NoInfrastructure,
        isArrival = instruction.positionType is NavigationInstructionPositionType.End
    )
}
