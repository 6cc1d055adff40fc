package com.nordenor.evelity.presentation.scenario.settings.preference.display

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Colours are read from the current MaterialTheme, so this lambda looks different under each
 * surrounding theme.
 */
object `ComposableSingletons$ThemeChoiceKt` {
  /**
   * Renders a selected [ThemeChoice] for the black, white and yellow theme with a no-op click handler.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    ThemeChoice("J/B", "Thème noir, blanc et jaune", true, MaterialTheme.colors.primary, MaterialTheme.colors.background, MaterialTheme.colors.primary, {  })
  }
}
