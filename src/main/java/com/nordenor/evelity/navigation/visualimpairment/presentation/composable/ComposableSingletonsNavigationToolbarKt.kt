/*
 * Holds three composable lambdas that each call NavigationToolbar with fixed flags and empty
 * callbacks, giving separate preview states of the same toolbar. All three show the navigation
 * user interaction and keep debug mode off. They differ only in the indoor-level back button and
 * the speech assistant flag.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable

// Preview content for NavigationToolbar
object `ComposableSingletons$NavigationToolbarKt` {

    /**
     * Baseline state: the back-to-last-indoor-level button is hidden and unavailable, and the
     * speech assistant is not silent.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NavigationToolbar(
            showNavigationUserInteraction = true,
            onEndNavigationRequested = { },
            onEndNavigationConfirmationRequested = { },
            showGoBackLastIndoorLevelActionButton = false,
            canGoBackToLastIndoorLevel = false,
            onGoBackToLastIndoorLevelRequested = { },
            isSpeechAssistantSilent = false,
            isDebugModeActive = false,
            onActivateOrDeactivateNightMode = { }
        )
    }

    /**
     * Same as lambda_1, except that the indoor-level back button is both shown and enabled.
     */
    internal val lambda_2: @Composable () -> Unit = {
        NavigationToolbar(
            showNavigationUserInteraction = true,
            onEndNavigationRequested = { },
            onEndNavigationConfirmationRequested = { },
            showGoBackLastIndoorLevelActionButton = true,
            canGoBackToLastIndoorLevel = true,
            onGoBackToLastIndoorLevelRequested = { },
            isSpeechAssistantSilent = false,
            isDebugModeActive = false,
            onActivateOrDeactivateNightMode = { }
        )
    }

    /**
     * Same as lambda_1, but with the speech assistant silent; the trailing empty lambda fills the
     * toolbar's last function parameter.
     */
    internal val lambda_3: @Composable () -> Unit = {
        NavigationToolbar(
            showNavigationUserInteraction = true,
            onEndNavigationRequested =  { },
            onEndNavigationConfirmationRequested =  { },
            showGoBackLastIndoorLevelActionButton = false,
            canGoBackToLastIndoorLevel = false,
            onGoBackToLastIndoorLevelRequested =  { },
            isSpeechAssistantSilent = true,
            isDebugModeActive = false
        ) { }
    }
}
