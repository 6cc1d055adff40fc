/*
 * Builds the navigation action from the first onboarding step to the right-direction step,
 * carrying the isFromSettings flag in its arguments Bundle.
 */
package com.nordenor.evelity.onboarding.presentation.firststep

import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

/**
 * The private constructor allows no instances, so actions come only from the companion.
 */
class OnboardingFirstStepFragmentDirections private constructor() {
  private data class ActionOnboardingFirststepToRightdirection(
    val isFromSettings: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboarding_firststep_to_rightdirection

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read.
        val result = Bundle()
        // Read back by OnboardingRightDirectionFragmentArgs under the same key.
        result.putBoolean("isFromSettings", this.isFromSettings)
        return result
      }
  }

  public companion object {
    /**
     * The default of false matches the argument's default when the flag is absent.
     */
    public fun actionOnboardingFirststepToRightdirection(isFromSettings: Boolean = false):
        NavDirections = ActionOnboardingFirststepToRightdirection(isFromSettings)
  }
}
