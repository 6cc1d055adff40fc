package com.nordenor.evelity.presentation.scenario.settings.preference.display

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

/**
 * An object keeps one shared instance of this lambda; its fixed mode, theme and drawable make
 * every rendering identical.
 */
object `ComposableSingletons$PreferencesDisplayKt` {
  /**
   * Renders [PreferencesDisplay] with no-op callbacks, the simplified icon mode and the visual impairment theme.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    PreferencesDisplay({
  
}, {
  
}, DisplayIconMode.SIMPLIFIED, {
  
}, ThemeLegacy.VISUAL_IMPAIRMENT, R.drawable.ic_instruction_right_navigation_simplified)
  }
}
