/*
 * Builds the navigation directions to the permission screen. The isFromSettings flag is packed
 * into a Bundle under the same key. The class cannot be instantiated, so callers use the companion
 * factory, which exposes the private data class only as NavDirections.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

class OnboardingGuidingPreferenceFragmentDirections private constructor() {
  private data class ActionOnboardingGuidingPreferenceToPermission(
    val isFromSettings: Boolean = false
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_onboarding_guiding_preference_to_permission

    /**
     * Each read builds a new Bundle.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromSettings", this.isFromSettings)
        return result
      }
  }

  companion object {
    fun actionOnboardingGuidingPreferenceToPermission(isFromSettings: Boolean = false):
        NavDirections = ActionOnboardingGuidingPreferenceToPermission(isFromSettings)
  }
}
