/*
 * Pairs the obstacle-to-step-by-step action id with a Bundle holding isFromSettings under the key
 * the Args class reads.
 */
package com.nordenor.evelity.onboarding.presentation.obstacle

import android.os.Bundle

import androidx.navigation.NavDirections

import com.nordenor.evelity.onboarding.R

class OnboardingAvoidObstacleFragmentDirections private constructor() {
  private data class ActionOnboardingAvoidobstacleToStepbystep(
    val isFromSettings: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_onboarding_avoidobstacle_to_stepbystep

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromSettings", this.isFromSettings)
        return result
      }
  }

  companion object {
    fun actionOnboardingAvoidobstacleToStepbystep(isFromSettings: Boolean = false): NavDirections =
        ActionOnboardingAvoidobstacleToStepbystep(isFromSettings)
  }
}
