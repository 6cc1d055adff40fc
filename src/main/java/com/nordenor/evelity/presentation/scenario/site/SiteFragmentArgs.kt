/*
 * Holds the site screen's only navigation argument, a flag telling whether a departure or an
 * arrival point is being chosen. It converts that flag to and from a Bundle or a SavedStateHandle,
 * always under the key "isDeparturePoiSelection". Both readers fall back to false when the key is
 * absent, so a screen opened without arguments acts as arrival selection.
 */
package com.nordenor.evelity.presentation.scenario.site

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SiteFragmentArgs(
    val isDeparturePoiSelection: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["isDeparturePoiSelection"] = this.isDeparturePoiSelection
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SiteFragmentArgs {
            // The class loader is set before any read so that unparceling can resolve classes from
            // this app.
            bundle.classLoader = SiteFragmentArgs::class.java.classLoader
            val __isDeparturePoiSelection : Boolean
            // Only a missing key takes the default; a present key is read as stored.
            if (bundle.containsKey("isDeparturePoiSelection")) {
                __isDeparturePoiSelection = bundle.getBoolean("isDeparturePoiSelection")
            } else {
                __isDeparturePoiSelection = false
            }
            return SiteFragmentArgs(__isDeparturePoiSelection)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SiteFragmentArgs {
            val __isDeparturePoiSelection : Boolean?
            if (savedStateHandle.contains("isDeparturePoiSelection")) {
                __isDeparturePoiSelection = savedStateHandle["isDeparturePoiSelection"]
                // A key that exists but holds null is rejected with an exception instead of being
                // mapped to false, so only a missing key gets the default.
                if (__isDeparturePoiSelection == null) {
                    throw IllegalArgumentException("Argument \"isDeparturePoiSelection\" of type boolean does not support null values")
                }
            } else {
                __isDeparturePoiSelection = false
            }
            return SiteFragmentArgs(__isDeparturePoiSelection)
        }
    }
}
