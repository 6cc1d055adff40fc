/*
 * Builds navigation directions away from the step-by-step onboarding screen. The companion factory
 * wraps a flag in a private NavDirections object, which supplies the action id and packs the flag
 * into a Bundle.
 */
package com.nordenor.evelity.onboarding.presentation.stepbystep

import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

class OnboardingStepByStepFragmentDirections private constructor() {
  private data class ActionOnboardingStepbystepToWhereami(
    public val isFromSettings: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_onboarding_stepbystep_to_whereami

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination reads the flag under the key "isFromSettings". When callers omit it, the
        // value is false.
        result.putBoolean("isFromSettings", this.isFromSettings)
        return result
      }
  }

  public companion object {
    public fun actionOnboardingStepbystepToWhereami(isFromSettings: Boolean = false): NavDirections {
      return ActionOnboardingStepbystepToWhereami(isFromSettings)
    }
  }
}
