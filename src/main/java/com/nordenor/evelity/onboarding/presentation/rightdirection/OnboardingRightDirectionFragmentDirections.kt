/*
 * Builds the navigation action from the right-direction screen to the first-instruction screen and
 * carries isFromSettings forward. Callers reach it only through the companion factory. The private
 * class supplies the action id and packs the flag into a new Bundle under "isFromSettings" each
 * time arguments is read.
 */
package com.nordenor.evelity.onboarding.presentation.rightdirection

import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

class OnboardingRightDirectionFragmentDirections private constructor() {
  private data class ActionOnboardingRightdirectionToFirstinstruction(
    val isFromSettings: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboarding_rightdirection_to_firstinstruction

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromSettings", this.isFromSettings)
        return result
      }
  }

  public companion object {
    public
        fun
        actionOnboardingRightdirectionToFirstinstruction(isFromSettings: Boolean = false):
        NavDirections = ActionOnboardingRightdirectionToFirstinstruction(isFromSettings)
  }
}
