/*
 * Draws NavigationScreen fixed in the Loading navigation state with outline mode on. Each callback
 * is wired to a named singleton object from this package, so the screen receives concrete handlers
 * without any state of its own.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

@Composable
internal fun NavigationScreenLambda7() {
    // Objects keep one identity across recompositions, so NavigationScreen gets the same callback
    // instances every time. Arguments are bound by name, so their order here does not matter.
    NavigationScreen(
        requestAllPermissions = NavigationScreenLambda7_1,
        requestLocationPermission = NavigationScreenLambda7_2,
        requestRecordAudioPermission = NavigationScreenLambda7_3,
        onPOIClicked = NavigationScreenLambda7_5,
        onAnnounceText = NavigationScreenLambda7_6,
        navigationState = NavigationFragment.NavigationState.Loading,
        cancelNavigation = NavigationScreenLambda7_4,
        finishNavigation = NavigationScreenLambda7_7,
        pauseNavigation = NavigationScreenLambda7_8,
        resumeNavigation = NavigationScreenLambda7_9,
        onBackClicked = NavigationScreenLambda7_10,
        isInOutlineMode = true,
    )
}
