/*
 * Carries the one required navigationFrom argument of the navigation map screen and converts it to
 * and from a Bundle or a SavedStateHandle under the key navigationFrom. Writers and readers pick
 * the Parcelable path when NavigationFrom implements Parcelable, otherwise the Serializable path,
 * and throw UnsupportedOperationException when it implements neither. Both readers throw
 * IllegalArgumentException when the key is absent or maps to null, so any instance they return
 * holds a non-null value.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

data class NavigationMapFragmentArgs(
    val navigationFrom: NavigationFrom
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test is on the declared class, not the instance, so every call takes the same
        // branch, and Parcelable wins when both interfaces are implemented.
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
        } else {
            throw UnsupportedOperationException(NavigationFrom::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            // SavedStateHandle takes any value through set, so the cast only fixes which interface
            // the stored value is treated as.
            result.set("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.set("navigationFrom", this.navigationFrom as Serializable)
        } else {
            throw UnsupportedOperationException(NavigationFrom::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationMapFragmentArgs {
            // The class loader is set before reading so the Bundle can unmarshal the stored
            // NavigationFrom class.
            bundle.setClassLoader(NavigationMapFragmentArgs::class.java.getClassLoader())
            val __navigationFrom : NavigationFrom?
            if (bundle.containsKey("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    // get returns whatever was stored under the key, and the cast fails with
                    // ClassCastException if another type sits there.
                    __navigationFrom = bundle.get("navigationFrom") as NavigationFrom?
                } else {
                    throw UnsupportedOperationException(NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null counts as an error, not as a missing value.
                if (__navigationFrom == null) {
                    throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no fallback value, so a caller must always supply the argument.
                throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
            }
            return NavigationMapFragmentArgs(__navigationFrom)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NavigationMapFragmentArgs {
            val __navigationFrom : NavigationFrom?
            if (savedStateHandle.contains("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    // Unlike fromBundle, no class loader is needed here because the handle holds
                    // the object itself.
                    __navigationFrom = savedStateHandle.get<NavigationFrom?>("navigationFrom")
                } else {
                    throw UnsupportedOperationException(NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__navigationFrom == null) {
                    throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value")
                }
            } else {
                // Same failure as fromBundle when the key is absent, so both readers agree on what
                // counts as missing.
                throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
            }
            return NavigationMapFragmentArgs(__navigationFrom)
        }
    }
}
