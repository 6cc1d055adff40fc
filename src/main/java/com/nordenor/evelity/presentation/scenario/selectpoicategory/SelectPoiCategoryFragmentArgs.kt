/*
 * Carries the arguments for the POI category selection screen: a required site id and a departure
 * flag that defaults to false. An instance writes both values under fixed string keys into a
 * Bundle or a SavedStateHandle, and the companion reads them back from either one, so the key
 * strings on both sides must stay identical. When reading, a missing flag falls back to false,
 * while a missing siteId, or a null value in a SavedStateHandle, throws IllegalArgumentException.
 */
package com.nordenor.evelity.presentation.scenario.selectpoicategory

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SelectPoiCategoryFragmentArgs(
    val siteId: Int,
    val isDeparturePoiSelection: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
        result.putInt("siteId", this.siteId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isDeparturePoiSelection", this.isDeparturePoiSelection)
        result.set("siteId", this.siteId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectPoiCategoryFragmentArgs {
            // Bundle uses this class loader when it unparcels the stored values.
            bundle.classLoader = SelectPoiCategoryFragmentArgs::class.java.classLoader
            val __isDeparturePoiSelection : Boolean
            // A missing key yields false, matching the constructor default; for example, a bundle
            // holding only siteId=7 gives (7, false).
            if (bundle.containsKey("isDeparturePoiSelection")) {
                __isDeparturePoiSelection = bundle.getBoolean("isDeparturePoiSelection")
            } else {
                __isDeparturePoiSelection = false
            }
            // siteId has no default, so its absence is an error rather than a fallback.
            if (bundle.containsKey("siteId")) {
                val siteId : Int
                siteId = bundle.getInt("siteId")
                return SelectPoiCategoryFragmentArgs(siteId, __isDeparturePoiSelection)
            } else {
                throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SelectPoiCategoryFragmentArgs {
            val __isDeparturePoiSelection : Boolean?
            if (savedStateHandle.contains("isDeparturePoiSelection")) {
                // contains is true even when the stored value is null, so a null found here is
                // rejected instead of being replaced by false.
                __isDeparturePoiSelection = savedStateHandle["isDeparturePoiSelection"]
                if (__isDeparturePoiSelection == null) {
                    throw IllegalArgumentException("Argument \"isDeparturePoiSelection\" of type boolean does not support null values")
                }
            } else {
                __isDeparturePoiSelection = false
            }
            if (savedStateHandle.contains("siteId")) {
                val siteId : Int?
                siteId = savedStateHandle["siteId"]
                // A key that is present but holds null is rejected the same way as for the flag,
                // so the constructor always gets a real Int.
                if (siteId == null) {
                    throw IllegalArgumentException("Argument \"siteId\" of type integer does not support null values")
                }
                return SelectPoiCategoryFragmentArgs(siteId, __isDeparturePoiSelection)
            } else {
                throw IllegalArgumentException("Required argument \"siteId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
