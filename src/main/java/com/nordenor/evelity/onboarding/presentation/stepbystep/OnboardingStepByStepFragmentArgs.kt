/*
 * Holds the isFromSettings flag for the step-by-step onboarding screen. It writes the flag to a
 * Bundle or a SavedStateHandle and rebuilds it from either under the same "isFromSettings" key.
 * Whichever reader is used, an absent key gives false, the same value a caller gets by omitting
 * the constructor argument.
 */
package com.nordenor.evelity.onboarding.presentation.stepbystep

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OnboardingStepByStepFragmentArgs(
  val isFromSettings: Boolean = false
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromSettings", this.isFromSettings)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isFromSettings", this.isFromSettings)
    return result
  }

  public companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromBundle(bundle: Bundle): OnboardingStepByStepFragmentArgs {
      bundle.setClassLoader(OnboardingStepByStepFragmentArgs::class.java.classLoader)
      val __isFromSettings : Boolean
      // When the screen is opened without this key, the flag is false.
      if (bundle.containsKey("isFromSettings")) {
        __isFromSettings = bundle.getBoolean("isFromSettings")
      } else {
        __isFromSettings = false
      }
      return OnboardingStepByStepFragmentArgs(__isFromSettings)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OnboardingStepByStepFragmentArgs {
      val __isFromSettings : Boolean?
      if (savedStateHandle.contains("isFromSettings")) {
        __isFromSettings = savedStateHandle["isFromSettings"]
        // A stored null is treated as an error rather than defaulted, so only a missing key
        // produces false.
        if (__isFromSettings == null) {
          throw IllegalArgumentException("Argument \"isFromSettings\" of type boolean does not support null values")
        }
      } else {
        __isFromSettings = false
      }
      return OnboardingStepByStepFragmentArgs(__isFromSettings)
    }
  }
}
