/*
 * Carries one navigation argument, isFromSettings, to and from a Bundle or a SavedStateHandle
 * under the same "isFromSettings" key. In both directions a missing key means false. toBundle or
 * toSavedStateHandle followed by the matching from function gives back an equal instance.
 */
package com.nordenor.evelity.onboarding.presentation.permissions

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OnboardingPermissionsFragmentArgs(
    val isFromSettings: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle =
        Bundle().apply {
            putBoolean("isFromSettings", this@OnboardingPermissionsFragmentArgs.isFromSettings)
        }

    fun toSavedStateHandle(): SavedStateHandle =
        SavedStateHandle().apply {
            set("isFromSettings", this@OnboardingPermissionsFragmentArgs.isFromSettings)
        }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingPermissionsFragmentArgs {
            // Sets the class loader before reading, so values are unpacked with this module's
            // loader.
            bundle.classLoader = OnboardingPermissionsFragmentArgs::class.java.classLoader
            val __isFromSettings : Boolean
            // Falls back to the default when the key is absent. For example, an empty Bundle gives
            // isFromSettings = false.
            if (bundle.containsKey("isFromSettings")) {
                __isFromSettings = bundle.getBoolean("isFromSettings")
            } else {
                __isFromSettings = false
            }
            return OnboardingPermissionsFragmentArgs(__isFromSettings)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OnboardingPermissionsFragmentArgs {
            val __isFromSettings : Boolean?
            if (savedStateHandle.contains("isFromSettings")) {
                __isFromSettings = savedStateHandle["isFromSettings"]
                // A key that is present but holds null is rejected, unlike an absent key, which
                // falls back to false.
                if (__isFromSettings == null) {
                    throw IllegalArgumentException("Argument \"isFromSettings\" of type boolean does not support null values")
                }
            } else {
                __isFromSettings = false
            }
            return OnboardingPermissionsFragmentArgs(__isFromSettings)
        }
    }
}
