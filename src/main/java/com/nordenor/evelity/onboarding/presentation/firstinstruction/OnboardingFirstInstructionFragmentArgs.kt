/*
 * Navigation arguments for the first-instruction screen, holding one isFromSettings flag that
 * defaults to false. toBundle and toSavedStateHandle write the flag under the key
 * "isFromSettings", and fromBundle and fromSavedStateHandle read it back from that same key.
 * Renaming the key means changing it in each of the four methods.
 */
package com.nordenor.evelity.onboarding.presentation.firstinstruction

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class OnboardingFirstInstructionFragmentArgs(
  public val isFromSettings: Boolean = false,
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
    public fun fromBundle(bundle: Bundle): OnboardingFirstInstructionFragmentArgs {
      bundle.setClassLoader(OnboardingFirstInstructionFragmentArgs::class.java.classLoader)
      val __isFromSettings : Boolean
      // A missing key falls back to the declared default of false, so an empty Bundle yields
      // isFromSettings = false.
      if (bundle.containsKey("isFromSettings")) {
        __isFromSettings = bundle.getBoolean("isFromSettings")
      } else {
        __isFromSettings = false
      }
      return OnboardingFirstInstructionFragmentArgs(__isFromSettings)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        OnboardingFirstInstructionFragmentArgs {
      val __isFromSettings : Boolean?
      if (savedStateHandle.contains("isFromSettings")) {
        __isFromSettings = savedStateHandle["isFromSettings"]
        // The handle can hold an explicit null under the key, and that is rejected instead of
        // being treated as false; only an absent key yields false.
        if (__isFromSettings == null) {
          throw IllegalArgumentException("Argument \"isFromSettings\" of type boolean does not support null values")
        }
      } else {
        __isFromSettings = false
      }
      return OnboardingFirstInstructionFragmentArgs(__isFromSettings)
    }
  }
}
