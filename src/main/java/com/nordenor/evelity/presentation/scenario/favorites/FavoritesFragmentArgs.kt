/*
 * Holds the favorites screen's single navigation argument, a Boolean that defaults to false. It
 * writes that value to a Bundle or a SavedStateHandle and reads it back from either one, always
 * under the key "isDeparturePoiSelection". Both readers fall back to false when the key is absent.
 * Only the SavedStateHandle reader fails, when the key is present but holds null.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class FavoritesFragmentArgs(val isDeparturePoiSelection: Boolean = false) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
        return result
    }

    @Suppress("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isDeparturePoiSelection"] = this.isDeparturePoiSelection
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FavoritesFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read, so
            // values unparcel with it.
            bundle.classLoader = FavoritesFragmentArgs::class.java.classLoader
            val __isDeparturePoiSelection: Boolean
            if (bundle.containsKey("isDeparturePoiSelection")) {
                // Read only after containsKey, so a missing key gives the declared default false,
                // not a read from an absent entry.
                __isDeparturePoiSelection = bundle.getBoolean("isDeparturePoiSelection")
            } else {
                __isDeparturePoiSelection = false
            }
            return FavoritesFragmentArgs(__isDeparturePoiSelection)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FavoritesFragmentArgs {
            val __isDeparturePoiSelection: Boolean?
            if (savedStateHandle.contains("isDeparturePoiSelection")) {
                __isDeparturePoiSelection =
                    savedStateHandle["isDeparturePoiSelection"]
                // A key that is present but mapped to null throws instead of falling back to
                // false; only an absent key gets the default.
                if (__isDeparturePoiSelection == null) {
                    throw IllegalArgumentException("Argument \"isDeparturePoiSelection\" of type boolean does not support null values")
                }
            } else {
                __isDeparturePoiSelection = false
            }
            return FavoritesFragmentArgs(__isDeparturePoiSelection)
        }
    }
}
