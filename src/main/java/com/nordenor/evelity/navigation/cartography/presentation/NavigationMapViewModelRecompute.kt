/*
 * Runs a soft or hard recompute depending on the flag, then marks the state as recomputing and
 * loading with the current roadmap.
 */
package com.nordenor.evelity.navigation.cartography.presentation

internal suspend fun NavigationMapViewModel.recompute(isSoft: Boolean) {
    if (isSoft) {
        recomputeSoft()
    } else {
        recomputeHard()
    }

    updateState {
        it.copy(
            shouldRecompute = true,
            isLoading = true,
            roadmap = roadmapToDisplay,
        )
    }
}

internal fun NavigationMapViewModel.onRecomputeCallback(): (Boolean) -> Unit =
    { isSoft -> onRecompute(isSoft) }
