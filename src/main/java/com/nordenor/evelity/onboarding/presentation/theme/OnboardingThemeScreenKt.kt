/*
 * Holds one shared composable lambda, created once, that draws OnboardingThemeScreen with a null
 * first argument and three no-op callbacks. Each call either renders the screen or skips it.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$OnboardingThemeScreenKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-127177003,
      false) { it: Composer, `$changed`: Int ->
    // Skip recomposition when no input changed and the composer allows skipping
    if (`$changed` and 0b1011 != 0b0010 || !it.skipping) {
      // Trace start and end events are sent only while tracing is active, so normal runs pay only
      // for this check.
      if (isTraceInProgress()) {
        traceEventStart(-127177003, `$changed`, -1,
            "com.nordenor.evelity.onboarding.presentation.theme.ComposableSingletons${'$'}OnboardingThemeScreenKt.lambda-1.<anonymous> (OnboardingThemeScreen.kt:128)")
      }
      OnboardingThemeScreen(null, {}, {}, {})
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // Skipping moves the composer past this group and keeps what it drew before.
      it.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
