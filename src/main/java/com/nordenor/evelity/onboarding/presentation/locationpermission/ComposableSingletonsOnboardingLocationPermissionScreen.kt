/*
 * Holds two composable lambdas as object properties so the same instances are reused, each
 * rendering OnboardingLocationPermissionScreen with an allow-click handler that does nothing.
 */
package com.nordenor.evelity.onboarding.presentation.locationpermission

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$OnboardingLocationPermissionScreenKt` {
    // reference to singleton instances of lambdas to avoid unnecessary recompositions
    internal val lambda_1: @Composable () -> Unit = {
        OnboardingLocationPermissionScreen(onAllowClick = {})
    }

    /**
     * Same body as lambda_1 but kept as a separate instance.
     */
    internal val lambda_2: @Composable () -> Unit = {
        OnboardingLocationPermissionScreen(onAllowClick = {})
    }
}
