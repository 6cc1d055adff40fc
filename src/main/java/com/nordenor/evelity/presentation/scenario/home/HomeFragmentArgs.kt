/*
 * Holds one boolean navigation argument, isStartup, which defaults to false. It converts that
 * value to and from a Bundle or a SavedStateHandle. Every conversion uses the same "isStartup"
 * key, so writers and readers stay compatible only while that string matches in all four methods.
 */
package com.nordenor.evelity.presentation.scenario.home

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class HomeFragmentArgs(
    val isStartup: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isStartup", this.isStartup)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isStartup", this.isStartup)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val __isStartup : Boolean
            // When the key is absent, the value falls back to false, the same default as the
            // constructor, so an empty bundle yields HomeFragmentArgs(false).
            if (bundle.containsKey("isStartup")) {
                __isStartup = bundle.getBoolean("isStartup")
            } else {
                __isStartup = false
            }
            return HomeFragmentArgs(__isStartup)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HomeFragmentArgs {
            val __isStartup : Boolean?
            if (savedStateHandle.contains("isStartup")) {
                __isStartup = savedStateHandle["isStartup"]
                // A key that is present but holds null throws rather than falling back to false;
                // only an absent key gets the default.
                if (__isStartup == null) {
                    throw IllegalArgumentException("Argument \"isStartup\" of type boolean does not support null values")
                }
            } else {
                __isStartup = false
            }
            return HomeFragmentArgs(__isStartup)
        }
    }
}
