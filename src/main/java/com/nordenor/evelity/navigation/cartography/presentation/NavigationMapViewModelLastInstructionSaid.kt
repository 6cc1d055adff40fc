/*
 * Posts the LastInstructionSaid event, then sends the Finished navigation state for guidance
 * tracking, in that order.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.analytics.core.usecase.TrackGuidanceEventUseCase

internal suspend fun NavigationMapViewModel.onLastInstructionSaid() {
    postEvent(NavigationMapViewModel.NavigationEvent.LastInstructionSaid)

    sendNavigationEvent(TrackGuidanceEventUseCase.EventTrackingNavigationState.Finished)
}
