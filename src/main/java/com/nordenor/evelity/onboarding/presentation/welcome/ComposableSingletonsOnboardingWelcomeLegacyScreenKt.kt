/*
 * Holds one composable lambda, built once with a fixed key and tracked set to false, that renders
 * the legacy welcome screen with an onboarding click handler that does nothing.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$OnboardingWelcomeLegacyScreenKt` {
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1246795170,
            tracked = false,
            block = @Composable {
                OnboardingWelcomeLegacyScreen(
                    onboardingClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>
}
