/*
 * Holds an integer weighting together with a list of raw instructions.
 */
package com.nordenor.evelity.domain.model.navigation

data class RouteWeighting(
    val weighting: Int,
    val rawInstructions: List<RawInstruction>,
)
