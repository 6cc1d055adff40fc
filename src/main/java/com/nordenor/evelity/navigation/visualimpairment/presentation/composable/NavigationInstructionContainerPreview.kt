/*
 * Shows NavigationInstructionContainer in the preview pane while navigation is in its Loading
 * state.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

@Preview
@Composable
private fun NavigationInstructionContainerLoadingPreview() {
    // Every callback is an empty lambda, so taps in the preview do nothing, and only the Loading
    // state decides what is drawn.
    NavigationInstructionContainer(
        navigationState = NavigationFragment.NavigationState.Loading,
        onQuitClick = {},
        onResumeAfterDeviation = {},
        onOpenGeolocatedContent = {},
        sayArrivalPlatformDescription = {},
        stopArrivalPlatformDescription = {},
        onUserInteractionClick = {},
    )
}
