/*
 * Holds one stored composable lambda that shows SetupScreen with both flags false and both
 * callbacks doing nothing.
 */
package com.nordenor.evelity.presentation.scenario.setup

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SetupScreenKt` {
  internal var lambda1: @Composable
  () -> Unit = @Composable() {
      SetupScreen(false,
        {},
        false,
        {})
    }
}
