/*
 * Carries the single isFromSettings flag for this destination and converts it to and from a Bundle
 * or a SavedStateHandle under the same key. A missing key falls back to false on both read paths,
 * so callers that pass nothing get the default.
 */
package com.nordenor.evelity.onboarding.presentation.whereami

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class OnboardingWhereAmIFragmentArgs(
  public val isFromSettings: Boolean = false,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("isFromSettings", this.isFromSettings)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("isFromSettings", this.isFromSettings)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OnboardingWhereAmIFragmentArgs {
      bundle.setClassLoader(OnboardingWhereAmIFragmentArgs::class.java.classLoader)
      val __isFromSettings : Boolean
      if (bundle.containsKey("isFromSettings")) {
        __isFromSettings = bundle.getBoolean("isFromSettings")
      } else {
        __isFromSettings = false
      }
      return OnboardingWhereAmIFragmentArgs(__isFromSettings)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OnboardingWhereAmIFragmentArgs {
      val __isFromSettings : Boolean?
      if (savedStateHandle.contains("isFromSettings")) {
        __isFromSettings = savedStateHandle["isFromSettings"]
        // A key that is present but holds null is rejected rather than defaulted, because the
        // property is a non-null Boolean; only an absent key yields false.
        if (__isFromSettings == null) {
          throw IllegalArgumentException("Argument \"isFromSettings\" of type boolean does not support null values")
        }
      } else {
        __isFromSettings = false
      }
      return OnboardingWhereAmIFragmentArgs(__isFromSettings)
    }
  }
}
