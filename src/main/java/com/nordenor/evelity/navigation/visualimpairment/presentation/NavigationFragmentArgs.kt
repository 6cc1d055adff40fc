/*
 * Holds the one required NavigationFrom argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "navigationFrom". Writing picks a storage form by checking the
 * declared NavigationFrom class: Parcelable first, then Serializable, and otherwise it throws
 * UnsupportedOperationException. Reading applies the same type check, then rejects a missing key
 * or a null value with IllegalArgumentException, so a built instance always holds a non-null
 * value.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

data class NavigationFragmentArgs(
  val navigationFrom: NavigationFrom
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not the runtime value, so a type implementing both
    // interfaces always goes through putParcelable; an enum NavigationFrom lands in the
    // Serializable branch because every enum implements Serializable.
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

  /**
   * Mirrors toBundle with the same key and branch order, so fromSavedStateHandle can read the
   * value back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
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
    fun fromBundle(bundle: Bundle): NavigationFragmentArgs {
      // Setting the class loader before reading lets the Bundle unmarshal NavigationFrom with the
      // app's own classes.
      bundle.classLoader = NavigationFragmentArgs::class.java.classLoader
      val __navigationFrom : NavigationFrom?
      if (bundle.containsKey("navigationFrom")) {
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
            Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          // A value of a different type stored under the key makes this cast throw
          // ClassCastException.
          __navigationFrom = bundle.get("navigationFrom") as NavigationFrom?
        } else {
          throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, so the
        // two cases give different messages.
        if (__navigationFrom == null) {
          throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a Bundle without the key always fails here.
        throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
      }
      return NavigationFragmentArgs(__navigationFrom)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NavigationFragmentArgs {
      val __navigationFrom : NavigationFrom?
      if (savedStateHandle.contains("navigationFrom")) {
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
            Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          __navigationFrom = savedStateHandle.get<NavigationFrom?>("navigationFrom")
        } else {
          throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The same null rule as fromBundle applies to a handle that holds the key with a null
        // value.
        if (__navigationFrom == null) {
          throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
      }
      return NavigationFragmentArgs(__navigationFrom)
    }
  }
}
