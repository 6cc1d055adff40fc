/*
 * Holds three composable lambdas. Two show one localized label each, read from the shared UI
 * module's string resources. The third draws CustomGuidingModeEditDialog with fixed sample text
 * and callbacks that do nothing.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("unused")
object `ComposableSingletons$CustomGuidingModeEditDialogKt` {
  /**
   * The RowScope receiver means this can only run inside a Row-scoped content slot.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = com.nordenor.evelity.coreui.R.string.all_cancel), 
    )
  }
  
  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(id = com.nordenor.evelity.coreui.R.string.all_validate), 
    )
  }
  
  /**
   * The dismiss and edit callbacks do nothing, so no edit leaves this lambda.
   */
  internal val `lambda-3`: @Composable () -> Unit = {
    CustomGuidingModeEditDialog(
      onDismissRequest = { /* Do Nothing */ }, 
      guidingLeft = "Custom", 
      onGuidingEdited = { /* Do Nothing */ }, 
      currentValue = "Gauche", 
      descriptionId = "D\u00e9finissez l\u2019expression \u00e0 employer pour le c\u00f4t\u00e9 gauche.",
    )
  }
}
