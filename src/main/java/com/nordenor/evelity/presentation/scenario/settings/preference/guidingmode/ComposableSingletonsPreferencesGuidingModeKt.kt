/*
 * Holds two composable lambdas that draw PreferencesGuidingMode with every callback doing nothing.
 * They differ only in the guiding mode passed: the first passes the standard mode, and the second
 * passes a custom mode with its own left and right labels. Both turn swipe and wrist guiding on
 * and return to neutral off, so only the mode-dependent part of the screen changes between them.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.compose.runtime.Composable
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode

@Suppress("unused")
object `ComposableSingletons$PreferencesGuidingModeKt` {
  /**
   * GuidingMode.Standard is passed with no label arguments, so no custom values are shown.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    PreferencesGuidingMode(
      onNavigateCustomGuidingModeEditRequested = { /* Do Nothing */ }, 
      onGuidingLeftOptionSelected = { /* Do Nothing */ }, 
      onGuidingRightOptionSelected = { /* Do Nothing */ }, 
      onNavigateStandardGuidingModeEditRequested = { /* Do Nothing */ }, 
      onToggleGuidingModeSwipeEnabled = { /* Do Nothing */ }, 
      onToggleGuidingModeWristEnabled = { /* Do Nothing */ }, 
      guidingMode = GuidingMode.Standard, 
      isGuidingModeSwipeEnabled = true, 
      onToggleGuidingWithReturnToNeutralEnabled = { /* Do Nothing */ }, 
      isGuidingWithReturnToNeutral = false, 
      isGuidingModeWristEnabled = true, 
      onUpdateGuidingHideObjectsDelay = { /* Do Nothing */ }, 
    )
  }
  
  /**
   * The custom mode takes its left and right labels as plain sample strings.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    PreferencesGuidingMode(
      onNavigateCustomGuidingModeEditRequested = { /* Do Nothing */ }, 
      onGuidingLeftOptionSelected = { /* Do Nothing */ }, 
      onGuidingRightOptionSelected = { /* Do Nothing */ }, 
      onNavigateStandardGuidingModeEditRequested = { /* Do Nothing */ }, 
      onToggleGuidingModeSwipeEnabled = { /* Do Nothing */ }, 
      onToggleGuidingModeWristEnabled = { /* Do Nothing */ }, 
      guidingMode = GuidingMode.Custom(
        guidingLeft = "Cicatrice", 
        guidingRight = "Bracelet", 
      ), 
      isGuidingModeSwipeEnabled = true, 
      onToggleGuidingWithReturnToNeutralEnabled = { /* Do Nothing */ }, 
      isGuidingWithReturnToNeutral = false, 
      isGuidingModeWristEnabled = true, 
      onUpdateGuidingHideObjectsDelay = { /* Do Nothing */ }, 
    )
  }
}
