package com.nordenor.evelity.onboarding.presentation.warning

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$OnboardingWarningScreenKt` {
    /**
     * The cast gives the lambda the two-argument Composer form that callers invoke.
     */
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            key = -1775132874,
            tracked = false,
            block = @Composable {
                // The next-button callback is a no-op here, so tapping next in this rendering does
                // nothing.
                OnboardingWarningScreen(
                    {},
                )
            },
        ) as Function2<Composer, Int, Unit>
}
