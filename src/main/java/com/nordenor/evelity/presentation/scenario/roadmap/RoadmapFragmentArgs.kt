/*
 * Holds the roadmap screen's two arguments: a required NavigationFrom and a comingFromFavorites
 * string that defaults to "no". It converts them to and from a Bundle or a SavedStateHandle. Both
 * writers use the keys "navigationFrom" and "coming_from_favorites", which the matching readers
 * look up, so a value written by toBundle is read back by fromBundle. The readers reject a missing
 * or null navigationFrom and a null favorites string, but fall back to "no" when the favorites key
 * is absent.
 */
package com.nordenor.evelity.presentation.scenario.roadmap

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

data class RoadmapFragmentArgs(
    val navigationFrom: NavigationFrom,
    val comingFromFavorites: String = "no",
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, and the check uses the declared class of
        // NavigationFrom rather than the runtime value. An enum type takes the Serializable
        // branch, since Java enums are Serializable.
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
        } else {
            // This is reached only when NavigationFrom is neither Parcelable nor Serializable, so
            // no Bundle is returned.
            throw UnsupportedOperationException(
                    NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key differs from the property name, so readers must look up coming_from_favorites,
        // not comingFromFavorites.
        result.putString("coming_from_favorites", this.comingFromFavorites)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            // This uses the same type check as toBundle, so both containers hold the value in the
            // same form.
            result.set("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.set("navigationFrom", this.navigationFrom as Serializable)
        } else {
            throw UnsupportedOperationException(
                    NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.set("coming_from_favorites", this.comingFromFavorites)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RoadmapFragmentArgs  {
            // The class loader is set before reading so that a Parcelable NavigationFrom can be
            // rebuilt as the app's own class.
            bundle.setClassLoader(RoadmapFragmentArgs::class.java.classLoader)
            val __navigationFrom : NavigationFrom?
            if (bundle.containsKey("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    __navigationFrom = bundle.get("navigationFrom") as NavigationFrom?
                } else {
                    throw UnsupportedOperationException(NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present with a null value is an error. By contrast, an absent
                // favorites key just takes the default.
                if (__navigationFrom == null) {
                    throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
            }
            val __comingFromFavorites : String?
            if (bundle.containsKey("coming_from_favorites")) {
                __comingFromFavorites = bundle.getString("coming_from_favorites")
                if (__comingFromFavorites == null) {
                    throw IllegalArgumentException("Argument \"coming_from_favorites\" is marked as non-null but was passed a null value.")
                }
            } else {
                // An absent key takes the same default as the constructor; for example, a bundle
                // holding only navigationFrom yields comingFromFavorites = "no".
                __comingFromFavorites = "no"
            }
            return RoadmapFragmentArgs(__navigationFrom, __comingFromFavorites)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RoadmapFragmentArgs  {
            val __navigationFrom : NavigationFrom?
            if (savedStateHandle.contains("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    __navigationFrom = savedStateHandle.get<NavigationFrom?>("navigationFrom")
                } else {
                    throw UnsupportedOperationException(NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__navigationFrom == null) {
                    throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
            }
            val __comingFromFavorites : String?
            if (savedStateHandle.contains("coming_from_favorites")) {
                __comingFromFavorites = savedStateHandle["coming_from_favorites"]
                if (__comingFromFavorites == null) {
                    throw IllegalArgumentException("Argument \"coming_from_favorites\" is marked as non-null but was passed a null value")
                }
            } else {
                __comingFromFavorites = "no"
            }
            return RoadmapFragmentArgs(__navigationFrom, __comingFromFavorites)
        }
    }
}
