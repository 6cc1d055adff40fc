/*
 * Holds the one required navigationFrom argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "navigationFrom". Writing picks the Parcelable or Serializable
 * form by checking the class of NavigationFrom at runtime. Reading needs the key to be present and
 * its value to be non-null. A missing key or a null value throws IllegalArgumentException, and a
 * type that is neither Parcelable nor Serializable throws UnsupportedOperationException. The toX
 * and fromX methods use the same key, so a Bundle or handle written by one side can be read back
 * by the other.
 */
package com.nordenor.evelity.presentation.scenario.departure

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

data class DepartureFragmentArgs(
    val navigationFrom: NavigationFrom,
) : NavArgs {
    @Suppress("CYCLOMATIC_COMPLEXITY_METHOD")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both is stored as Parcelable.
        // Every Kotlin enum is Serializable on the JVM, so an enum NavigationFrom takes the second
        // branch.
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
        } else {
            // The check depends only on the declared type and never on the value, so each call in
            // a given build takes the same branch.
            throw UnsupportedOperationException(
                NavigationFrom::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    @Suppress("CYCLOMATIC_COMPLEXITY_METHOD")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.set("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
            result.set("navigationFrom", this.navigationFrom as Serializable)
        } else {
            throw UnsupportedOperationException(
                NavigationFrom::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        return result
    }

    companion object {
        @JvmStatic
        @SuppressWarnings("deprecation", "CYCLOMATIC_COMPLEXITY_METHOD")
        fun fromBundle(bundle: Bundle): DepartureFragmentArgs {
            // The class loader is set before any read so that a Parcelable value of an app class
            // can be unmarshalled, instead of falling back to the framework loader.
            bundle.classLoader = DepartureFragmentArgs::class.java.classLoader
            val __navigationFrom: NavigationFrom?
            if (bundle.containsKey("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)
                ) {
                    // The cast is to the nullable type, so a stored null passes here and is
                    // rejected just below. A value of some other type under the key throws
                    // ClassCastException.
                    __navigationFrom = bundle.get("navigationFrom") as NavigationFrom?
                } else {
                    throw UnsupportedOperationException(
                        NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present with a null value gets its own message, separate from a
                // missing key.
                if (__navigationFrom == null) {
                    throw IllegalArgumentException(
                        "Argument \"navigationFrom\" is marked as non-null " +
                            "but was passed a null value.",
                    )
                }
            } else {
                // The argument has no default, so a Bundle without the key cannot produce args.
                throw IllegalArgumentException(
                    "Required argument \"navigationFrom\" is missing " +
                        "and does not have an android:defaultValue",
                )
            }
            return DepartureFragmentArgs(__navigationFrom)
        }

        @JvmStatic
        @SuppressWarnings("deprecation", "CYCLOMATIC_COMPLEXITY_METHOD")
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DepartureFragmentArgs {
            // Unlike fromBundle, this sets no class loader, because it reads objects that are
            // already in the handle.
            val __navigationFrom: NavigationFrom?
            if (savedStateHandle.contains("navigationFrom")) {
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
                    Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)
                ) {
                    __navigationFrom = savedStateHandle["navigationFrom"]
                } else {
                    throw UnsupportedOperationException(
                        NavigationFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                if (__navigationFrom == null) {
                    throw IllegalArgumentException(
                        "Argument \"navigationFrom\" is marked as non-null " +
                            "but was passed a null value",
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"navigationFrom\" is missing " +
                        "and does not have an android:defaultValue",
                )
            }
            // After the null checks above, __navigationFrom is smart-cast to the non-null
            // NavigationFrom that the constructor requires.
            return DepartureFragmentArgs(__navigationFrom)
        }
    }
}
