/*
 * Draws NavigationScreen fixed in the Warning navigation state with outline mode on. Every
 * callback is a named singleton object from this package, each separate from the Loading variant's
 * objects even where their bodies match.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

@Composable
internal fun NavigationScreenLambda8() {
    // Only navigationState differs from the Loading variant's call. Passing objects rather than
    // new lambdas keeps callback identity stable across recompositions, and named arguments make
    // the argument order irrelevant.
    NavigationScreen(
        requestAllPermissions = NavigationScreenLambda8_1,
        requestLocationPermission = NavigationScreenLambda8_2,
        requestRecordAudioPermission = NavigationScreenLambda8_3,
        onPOIClicked = NavigationScreenLambda8_5,
        onAnnounceText = NavigationScreenLambda8_6,
        navigationState = NavigationFragment.NavigationState.Warning,
        cancelNavigation = NavigationScreenLambda8_4,
        finishNavigation = NavigationScreenLambda8_7,
        pauseNavigation = NavigationScreenLambda8_8,
        resumeNavigation = NavigationScreenLambda8_9,
        onBackClicked = NavigationScreenLambda8_10,
        isInOutlineMode = true,
    )
}
