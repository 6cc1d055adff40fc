package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

/**
 * Holds a roadmap as two lists: triggered instructions and next instructions.
 */
data class SplitRoadmap(
    val triggeredInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
    val nextInstructions: List<NavigationInstruction.MovingNavigationInstruction>
)
