/*
 * Carries the single isFromSettings flag and converts it to and from a Bundle or a
 * SavedStateHandle under the same key. Both readers fall back to false when the key is absent,
 * matching the constructor default.
 */
package com.nordenor.evelity.onboarding.presentation.obstacle

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OnboardingAvoidObstacleFragmentArgs(
  val isFromSettings: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromSettings", this.isFromSettings)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["isFromSettings"] = this.isFromSettings
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OnboardingAvoidObstacleFragmentArgs {
      bundle.setClassLoader(OnboardingAvoidObstacleFragmentArgs::class.java.classLoader)
      val __isFromSettings : Boolean
      if (bundle.containsKey("isFromSettings")) {
        __isFromSettings = bundle.getBoolean("isFromSettings")
      } else {
        __isFromSettings = false
      }
      return OnboardingAvoidObstacleFragmentArgs(__isFromSettings)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OnboardingAvoidObstacleFragmentArgs {
      // Nullable because a SavedStateHandle can hold null under an existing key, which the check
      // below must catch.
      val __isFromSettings : Boolean?
      if (savedStateHandle.contains("isFromSettings")) {
        __isFromSettings = savedStateHandle["isFromSettings"]
        // A present key with a null value throws instead of defaulting: handle["isFromSettings"] =
        // null fails here, while an empty handle yields false.
        if (__isFromSettings == null) {
          throw IllegalArgumentException("Argument \"isFromSettings\" of type boolean does not support null values")
        }
      } else {
        __isFromSettings = false
      }
      return OnboardingAvoidObstacleFragmentArgs(__isFromSettings)
    }
  }
}
