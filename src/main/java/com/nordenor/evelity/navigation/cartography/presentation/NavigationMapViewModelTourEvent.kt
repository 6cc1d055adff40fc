/*
 * Posts a NavigateToTour event carrying the instruction only when it is a moving instruction;
 * other instructions are ignored.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

internal suspend fun NavigationMapViewModel.triggerTourEvent(currentInstruction: NavigationInstruction) {
    if (currentInstruction is NavigationInstruction.MovingNavigationInstruction) {
        postEvent(NavigationMapViewModel.NavigationEvent.NavigateToTour(instruction = currentInstruction))
    }
}
