/*
 * Copies the view state with camera lock, 3D mode and readiness all set true.
 */
package com.nordenor.evelity.navigation.cartography.presentation

internal fun NavigationMapViewModel.NavigationMapViewState.resumeNavigationState() =
    copy(
        isCameraLocked = true,
        isNavigating3D = true,
        isNavigationReady = true,
    )
