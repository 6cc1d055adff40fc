/*
 * Where an instruction sits on a route. End carries the arrival point of interest, RoadmapEnd a
 * label, and the rest carry nothing.
 */
package com.nordenor.evelity.corenavigation.model

import com.nordenor.evelity.domain.model.PointOfInterest

sealed class NavigationInstructionPositionType {
    data class End(val arrivalPoi: PointOfInterest) : NavigationInstructionPositionType()
    data class RoadmapEnd(val arrivalLabel: String) : NavigationInstructionPositionType()

    object RoadmapStart : NavigationInstructionPositionType()
    object Intermediate : NavigationInstructionPositionType()
}
