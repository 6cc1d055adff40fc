/*
 * Holds one shared composable lambda that renders the chip group with an empty item list and a
 * click handler that ignores its item. The lambda is built once by composableLambdaInstance and
 * hands its own Composer to the render, so it runs only inside a composition. Trace start and end
 * calls wrap the render only while tracing is on.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

@Suppress("FunctionName", "ktlint:standard:function-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$InfrastructurePreferenceChipGroupKt` {
    // Preview of InfrastructurePreferenceChipGroup with no items
    val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(
            823084510,
            false,
        ) { it: Composer, changed: Int ->
            // Skip recomposition when nothing changed
            if ((changed and 0xb) == 2 && it.skipping) {
                // Jumps past this group so the earlier output is reused and the chip group is not
                // called again.
                it.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    // The trace id repeats the lambda key 823084510, and the label names the
                    // source location being traced.
                    traceEventStart(
                        823084510,
                        changed,
                        -1,
                        "com.nordenor.evelity.onboarding.presentation.infrastructure.ComposableSingletons\$InfrastructurePreferenceChipGroupKt.lambda-1.<anonymous> (InfrastructurePreferenceChipGroup.kt:43)",
                    )
                }
                InfrastructurePreferenceChipGroup(
                    Modifier,
                    emptyList(),
                    { _: InfrastructurePreferenceItem -> },
                    it,
                    438,
                    0,
                )
                // Closes the trace section opened above; both sides check isTraceInProgress, so an
                // end is only sent when tracing is active.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (Composer, Int) -> Unit
}
