/*
 * Holds one shared composable lambda that draws the onboarding infrastructure preference screen
 * with no items, no-op callbacks and false for its boolean argument. It is built once with a fixed
 * key. It is skipped when its inputs are unchanged and the composer allows skipping. Its render is
 * wrapped in trace calls while tracing is active.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("ktlint:standard:function-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$OnboardingInfrastructurePreferenceScreenKt` {
    /**
     * The Composer parameter is forwarded to the screen call, so this lambda must be invoked from
     * within a composition.
     */
    val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -980017049,
            false,
        ) { it: Composer, changed: Int ->
            // Skip recomposition when nothing changed
            if ((changed and 0xb) == 2 && it.skipping) {
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -980017049,
                        changed,
                        -1,
                        "com.nordenor.evelity.onboarding.presentation.infrastructure.ComposableSingletons\$OnboardingInfrastructurePreferenceScreenKt.lambda-1.<anonymous> (OnboardingInfrastructurePreferenceScreen.kt:144)",
                    )
                }
                // Arguments are positional: an empty list, an item handler that discards its item,
                // two empty callbacks, then false.
                OnboardingInfrastructurePreferenceScreen(
                    emptyList(),
                    { _: InfrastructurePreferenceItem -> },
                    {},
                    {},
                    false,
                    it,
                    28086,
                )
                // Ends the trace section only when tracing is on, matching the start call above.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
