/*
 * Builds the navigation action from the where-am-I screen to the permission screen, pairing its
 * action id with a Bundle that holds the isFromSettings flag.
 */
package com.nordenor.evelity.onboarding.presentation.whereami

import android.os.Bundle

import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

public class OnboardingWhereAmIFragmentDirections private constructor() {
  private data class ActionOnboardingWhereamiToPermission(
    public val isFromSettings: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboarding_whereami_to_permission

    /**
     * A fresh Bundle is built on each read, so changes to a returned Bundle do not affect later
     * reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromSettings", this.isFromSettings)
        return result
      }
  }

  public companion object {
    public fun actionOnboardingWhereamiToPermission(isFromSettings: Boolean = false): NavDirections
        = ActionOnboardingWhereamiToPermission(isFromSettings)
  }
}
