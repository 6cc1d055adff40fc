/*
 * Holds one shared composable lambda, created once, that draws ThemeChipGroup with a null first
 * argument, ThemeLegacy.DEFAULT_LIGHT and an empty callback. The call is traced only while tracing
 * is on.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

internal object `ComposableSingletons$ThemeChipGroupKt` {
  @Suppress("UNCHECKED_CAST")
  internal val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(-1606873831,
      false) { it: Composer, `$changed`: Int ->
    // Skip recomposition when no input changed and the composer allows skipping
    if (`$changed` and 0b1011 != 0b0010 || !it.skipping) {
      if (isTraceInProgress()) {
        traceEventStart(-1606873831, `$changed`, -1,
            "com.nordenor.evelity.onboarding.presentation.theme.ComposableSingletons\$ThemeChipGroupKt.lambda-1.<anonymous> (ThemeChipGroup.kt:47)")
      }
      // ThemeChipGroup takes the composer as a parameter. It gets this lambda's own composer plus
      // two fixed integer arguments.
      ThemeChipGroup(null, ThemeLegacy.DEFAULT_LIGHT, {}, it, 432, 1)
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    } else {
      // This branch runs only when nothing changed and skipping is allowed, so the earlier chip
      // group output stays in place.
      it.skipToGroupEnd()
    }
  } as Function2<Composer, Int, Unit>
}
