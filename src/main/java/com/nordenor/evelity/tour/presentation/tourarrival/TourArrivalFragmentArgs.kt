/*
 * Carries the two optional navigation arguments for the tour arrival screen, an icon resource id
 * and a text, and converts them to and from a Bundle or a SavedStateHandle under the same string
 * keys. Both writers always store both keys, and both readers fall back to 0 and null when a key
 * is absent. An empty Bundle or handle therefore yields the same values as the constructor
 * defaults.
 */
package com.nordenor.evelity.tour.presentation.tourarrival

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class TourArrivalFragmentArgs(
    @param:IdRes
    val mergedArrivalIconRes: Int = 0,
    val mergedArrivalText: String? = null,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("mergedArrivalIconRes", this.mergedArrivalIconRes)
        result.putString("mergedArrivalText", this.mergedArrivalText)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("mergedArrivalIconRes", this.mergedArrivalIconRes)
        result.set("mergedArrivalText", this.mergedArrivalText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TourArrivalFragmentArgs {
            // The bundle's class loader is set to this class's loader before any key is read, so
            // that stored values are unpacked with it.
            bundle.classLoader = TourArrivalFragmentArgs::class.java.classLoader
            val __mergedArrivalIconRes : Int
            if (bundle.containsKey("mergedArrivalIconRes")) {
                __mergedArrivalIconRes = bundle.getInt("mergedArrivalIconRes")
            } else {
                // A missing key gets the same default 0 as the constructor.
                __mergedArrivalIconRes = 0
            }
            val __mergedArrivalText : String?
            if (bundle.containsKey("mergedArrivalText")) {
                __mergedArrivalText = bundle.getString("mergedArrivalText")
            } else {
                __mergedArrivalText = null
            }
            return TourArrivalFragmentArgs(__mergedArrivalIconRes, __mergedArrivalText)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TourArrivalFragmentArgs {
            val __mergedArrivalIconRes : Int?
            if (savedStateHandle.contains("mergedArrivalIconRes")) {
                __mergedArrivalIconRes = savedStateHandle["mergedArrivalIconRes"]
                // A key that is present but holds null is rejected, because the icon id is a
                // non-null Int; for example, a handle with mergedArrivalIconRes mapped to null
                // throws, while a handle without that key gives 0.
                if (__mergedArrivalIconRes == null) {
                    throw IllegalArgumentException("Argument \"mergedArrivalIconRes\" of type integer does not support null values")
                }
            } else {
                __mergedArrivalIconRes = 0
            }
            val __mergedArrivalText : String?
            if (savedStateHandle.contains("mergedArrivalText")) {
                // Unlike the icon id, a stored null text is accepted and kept as null.
                __mergedArrivalText = savedStateHandle["mergedArrivalText"]
            } else {
                __mergedArrivalText = null
            }
            return TourArrivalFragmentArgs(__mergedArrivalIconRes, __mergedArrivalText)
        }
    }
}
