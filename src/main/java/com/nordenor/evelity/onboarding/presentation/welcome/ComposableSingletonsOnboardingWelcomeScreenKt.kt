/*
 * Holds two composable lambdas, each built once with its own fixed key and tracked set to false.
 * Both render the same welcome screen with an empty onboarding click handler, so taps do nothing,
 * and both are cast to a function taking a Composer and an Int.
 */
package com.nordenor.evelity.onboarding.presentation.welcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$OnboardingWelcomeScreenKt` {
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1160536498,
            tracked = false,
            block = @Composable {
                OnboardingWelcomeScreen(
                    onboardingClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Differs from lambda_1 only in its key, so the content it renders is identical.
     */
    @Suppress("UNCHECKED_CAST")
    internal var lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = 1588838276,
            tracked = false,
            block = @Composable {
                OnboardingWelcomeScreen(
                    onboardingClick = {},
                )
            },
        ) as Function2<Composer, Int, Unit>
}
