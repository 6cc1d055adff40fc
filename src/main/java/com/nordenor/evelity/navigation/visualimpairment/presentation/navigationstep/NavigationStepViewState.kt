/*
 * Holds the roadmap instructions shown on the navigation-step screen, empty until first computed.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

data class NavigationStepViewState(
    val instructionList: List<NavigationInstruction.MovingNavigationInstruction> = emptyList()
)
