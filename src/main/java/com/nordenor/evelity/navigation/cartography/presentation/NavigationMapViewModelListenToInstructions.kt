/*
 * Derives the next view state from the current state, the location, an optional instruction and
 * the roadmap to display, then stores it.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.domain.model.Location

internal suspend fun NavigationMapViewModel.handleInstructionAndLocation(
    location: Location,
    instruction: NavigationInstruction?,
    identifiers: List<String>,
) {
    val newState = navigationMapViewStateBuilder
        .computeNewState(
            viewState.value,
            location,
            instruction,
            roadmapToDisplay,
        )

    // The passed identifiers replace any supportedSitesIdentifier value the builder set.
    updateState {
        newState.copy(
            supportedSitesIdentifier = identifiers,
        )
    }
}
