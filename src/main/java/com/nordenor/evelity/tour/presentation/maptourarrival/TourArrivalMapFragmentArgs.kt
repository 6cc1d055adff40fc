/*
 * Holds the two optional arguments of the tour arrival map screen, an icon resource id and a text,
 * and converts them to and from a Bundle or a SavedStateHandle under the same two string keys.
 * toBundle pairs with fromBundle, and toSavedStateHandle pairs with fromSavedStateHandle, so a
 * round trip returns an equal instance. A missing key falls back to the constructor defaults of 0
 * and null.
 */
package com.nordenor.evelity.tour.presentation.maptourarrival

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * Both fields are optional; their defaults match what each reader returns when a key is absent.
 */
data class TourArrivalMapFragmentArgs(
    val mergedArrivalIconRes: Int = 0,
    val mergedArrivalText: String? = null
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("mergedArrivalIconRes", this.mergedArrivalIconRes)
        result.putString("mergedArrivalText", this.mergedArrivalText)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("mergedArrivalIconRes", this.mergedArrivalIconRes)
        result.set("mergedArrivalText", this.mergedArrivalText)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TourArrivalMapFragmentArgs {
            // Set before any read so that unparcelling the bundle resolves classes with this
            // class's loader.
            bundle.setClassLoader(TourArrivalMapFragmentArgs::class.java.classLoader)
            val __mergedArrivalIconRes : Int
            // The key check keeps the default explicit: without the key the value is 0, the same
            // as the constructor default.
            if (bundle.containsKey("mergedArrivalIconRes")) {
                __mergedArrivalIconRes = bundle.getInt("mergedArrivalIconRes")
            } else {
                __mergedArrivalIconRes = 0
            }
            val __mergedArrivalText : String?
            if (bundle.containsKey("mergedArrivalText")) {
                __mergedArrivalText = bundle.getString("mergedArrivalText")
            } else {
                __mergedArrivalText = null
            }
            return TourArrivalMapFragmentArgs(__mergedArrivalIconRes, __mergedArrivalText)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TourArrivalMapFragmentArgs {
            val __mergedArrivalIconRes : Int?
            if (savedStateHandle.contains("mergedArrivalIconRes")) {
                __mergedArrivalIconRes = savedStateHandle["mergedArrivalIconRes"]
                // A null stored under the icon key is rejected because the field is a non-null
                // Int, whereas a missing key quietly yields 0.
                if (__mergedArrivalIconRes == null) {
                    throw
                    IllegalArgumentException("Argument \"mergedArrivalIconRes\" of type integer does not support null values")
                }
            } else {
                __mergedArrivalIconRes = 0
            }
            val __mergedArrivalText : String?
            if (savedStateHandle.contains("mergedArrivalText")) {
                // Unlike the icon, a stored null text is accepted as is.
                __mergedArrivalText = savedStateHandle["mergedArrivalText"]
            } else {
                __mergedArrivalText = null
            }
            return TourArrivalMapFragmentArgs(__mergedArrivalIconRes, __mergedArrivalText)
        }
    }
}
