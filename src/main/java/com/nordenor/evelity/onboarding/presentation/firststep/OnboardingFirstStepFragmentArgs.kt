/*
 * Carries the onboarding first step's one navigation argument, isFromSettings, between a typed
 * value and a Bundle or SavedStateHandle. toBundle and toSavedStateHandle write it under the key
 * "isFromSettings", and fromBundle and fromSavedStateHandle read it back under that same key. Both
 * readers take false when the key is absent. The key string must match in all four methods for a
 * value to survive the round trip.
 */
package com.nordenor.evelity.onboarding.presentation.firststep

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OnboardingFirstStepFragmentArgs(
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
    public fun fromBundle(bundle: Bundle): OnboardingFirstStepFragmentArgs {
      bundle.setClassLoader(OnboardingFirstStepFragmentArgs::class.java.classLoader)
      val __isFromSettings : Boolean
      // A missing key gives false, the same as the constructor default, so an empty Bundle yields
      // isFromSettings = false.
      if (bundle.containsKey("isFromSettings")) {
        __isFromSettings = bundle.getBoolean("isFromSettings")
      } else {
        __isFromSettings = false
      }
      return OnboardingFirstStepFragmentArgs(__isFromSettings)
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OnboardingFirstStepFragmentArgs {
      val __isFromSettings : Boolean?
      if (savedStateHandle.contains("isFromSettings")) {
        __isFromSettings = savedStateHandle["isFromSettings"]
        // The handle can hold null under a present key; that case is rejected with an exception
        // rather than defaulted to false.
        if (__isFromSettings == null) {
          throw IllegalArgumentException("Argument \"isFromSettings\" of type boolean does not support null values")
        }
      } else {
        __isFromSettings = false
      }
      return OnboardingFirstStepFragmentArgs(__isFromSettings)
    }
  }
}
