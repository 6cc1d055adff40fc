/*
 * Holds a composable lambda that draws NavigationScreen in the Loading state. The map is marked as
 * loaded, and every callback is an empty lambda, so no user action has any effect.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

internal val NavigationScreenKt1 = @Composable {
    NavigationScreen(
        onBackBtnClicked = { },
        onUpdateBearing = { },
        onUpdateZoom = {},
        state = NavigationFragment.NavigationState.Loading,
        onClearBtnClick = {},
        onSpeechInput = {},
        onUpdateUserViewMapState = { },
        onVoiceCommand = { },
        onVoiceAssistance = { },
        onResetViewPosition = { },
        onBookmarkTap = { },
        isMapLoaded = true,
    )
}
