/*
 * Carries the single required navigationFrom argument for the haptic warning screen and converts
 * it to and from a Bundle or a SavedStateHandle under the key "navigationFrom". Writers store it
 * as Parcelable if NavigationFrom implements Parcelable, otherwise as Serializable, and throw
 * UnsupportedOperationException if it is neither. Readers accept either form and cast it back.
 * Both readers throw IllegalArgumentException for a missing key or a stored null, so an instance
 * they return always has a non-null navigationFrom. The key string must match across all four
 * methods and the directions that build the bundle.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

data class HapticWarningFragmentArgs(
    val navigationFrom: NavigationFrom
) : NavArgs {
    /**
     * The branch is chosen from the declared class, not the runtime value, so every instance takes
     * the same path. Parcelable is tested first, so a type implementing both is stored as
     * Parcelable.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
        } else {
            throw UnsupportedOperationException(
                NavigationFrom::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    /**
     * Uses the same type branching as toBundle, storing the value through the handle's set
     * operator.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result["navigationFrom"] = this.navigationFrom as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result["navigationFrom"] = this.navigationFrom as Serializable
        } else {
            throw UnsupportedOperationException(
                NavigationFrom::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HapticWarningFragmentArgs {
            // Points the bundle at the app's class loader so app-defined Parcelable or
            // Serializable classes can be unmarshalled; without it, reading such a value can fail
            // with ClassNotFoundException.
            bundle.classLoader = HapticWarningFragmentArgs::class.java.classLoader
            val __navigationFrom : NavigationFrom?
            if (bundle.containsKey("navigationFrom")) {
                // Enums pass this test because Java enums implement Serializable.
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    // The cast is to a nullable type, so a stored null gets through here and is
                    // rejected by the check below. A value of another type would throw
                    // ClassCastException instead.
                    __navigationFrom = bundle.get("navigationFrom") as NavigationFrom?
                } else {
                    throw UnsupportedOperationException(
                        NavigationFrom::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__navigationFrom == null) {
                    throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
            }
            return HapticWarningFragmentArgs(__navigationFrom)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HapticWarningFragmentArgs {
            // No class loader step here, because a SavedStateHandle holds the objects directly.
            val __navigationFrom : NavigationFrom?
            if (savedStateHandle.contains("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    // The type parameter is inferred from the nullable local, so a stored null
                    // passes this line and fails the null check that follows.
                    __navigationFrom = savedStateHandle["navigationFrom"]
                } else {
                    throw UnsupportedOperationException(
                        NavigationFrom::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (__navigationFrom == null) {
                    throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
            }
            return HapticWarningFragmentArgs(__navigationFrom)
        }
    }
}
