/*
 * Holds a composable lambda that draws CustomGuidingEditView with two fixed sample labels and
 * button callbacks that ignore clicks.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.compose.runtime.Composable

@Suppress("unused")
object `ComposableSingletons$CustomGuidingEditViewKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    CustomGuidingEditView(
      onLeftButtonClick = { /* Do Nothing */ }, 
      onRightButtonClick = { /* Do Nothing */ }, 
      leftCustomValue = "Montre", 
      rightCustomValue = "Non-montre", 
    )
  }
}
