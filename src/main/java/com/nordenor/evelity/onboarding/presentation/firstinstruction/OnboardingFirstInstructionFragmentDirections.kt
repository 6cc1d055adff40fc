/*
 * Builds the navigation action from the first-instruction screen to the avoid-obstacle screen. The
 * action carries one boolean, isFromSettings. The companion factory wraps that flag in a private
 * NavDirections. Its arguments getter packs the flag into a new Bundle under the key
 * "isFromSettings" each time it is read, and the destination reads it back by that key.
 */
package com.nordenor.evelity.onboarding.presentation.firstinstruction

import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordenor.evelity.onboarding.R

class OnboardingFirstInstructionFragmentDirections private constructor() {
    private data class ActionOnboardingFirstinstructionToAvoidObstacle(
        val isFromSettings: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = R.id.action_onboarding_firstinstruction_to_avoid_obstacle

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isFromSettings", this.isFromSettings)
                return result
            }
    }

    companion object {
        fun actionOnboardingFirstinstructionToAvoidObstacle(isFromSettings: Boolean = false):
            NavDirections =
            ActionOnboardingFirstinstructionToAvoidObstacle(isFromSettings)
    }
}
