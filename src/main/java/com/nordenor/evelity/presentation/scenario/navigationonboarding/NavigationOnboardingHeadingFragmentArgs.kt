/*
 * Carries the single required navigationFrom argument for the onboarding heading screen and
 * converts it to and from a Bundle or a SavedStateHandle under the key "navigationFrom". The
 * writers store it as a Parcelable when NavigationFrom implements Parcelable, and otherwise as a
 * Serializable. The readers accept either form and throw IllegalArgumentException when the key is
 * missing or holds null. If NavigationFrom is neither Parcelable nor Serializable, every method
 * throws UnsupportedOperationException. Writers and readers share one key, so a value written by
 * toBundle reads back through fromBundle.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

data class NavigationOnboardingHeadingFragmentArgs(
    val navigationFrom: NavigationFrom
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The Parcelable check comes first, so a type that implements both interfaces is stored as
        // a Parcelable. A Kotlin or Java enum is Serializable and so takes the second branch.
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
        // Uses the same branch order as toBundle, so the handle holds the same kind of value that
        // the Bundle path would write.
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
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
        fun fromBundle(bundle: Bundle): NavigationOnboardingHeadingFragmentArgs {
            // The Bundle needs this class's loader to rebuild a Parcelable NavigationFrom; without
            // it, unmarshalling app-defined classes can fail.
            bundle.classLoader = NavigationOnboardingHeadingFragmentArgs::class.java.classLoader
            val __navigationFrom : NavigationFrom?
            if (bundle.containsKey("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    // The cast is to a nullable type, so a stored null gets through here and is
                    // rejected by the check below. A stored value of some other type throws
                    // ClassCastException instead.
                    __navigationFrom = bundle.get("navigationFrom") as NavigationFrom?
                } else {
                    throw UnsupportedOperationException(NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__navigationFrom == null) {
                    throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                // No default value exists, so an absent key is an error rather than a fallback.
                throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
            }
            return NavigationOnboardingHeadingFragmentArgs(__navigationFrom)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                NavigationOnboardingHeadingFragmentArgs {
            val __navigationFrom : NavigationFrom?
            if (savedStateHandle.contains("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                        Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    // Reads the value under the same key that toSavedStateHandle writes. A null
                    // stored under that key is turned into an exception below.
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
            return NavigationOnboardingHeadingFragmentArgs(__navigationFrom)
        }
    }
}
