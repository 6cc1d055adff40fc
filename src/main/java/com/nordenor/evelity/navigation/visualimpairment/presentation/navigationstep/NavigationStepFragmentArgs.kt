/*
 * Carries one required Location between screens under the key "currentLocation", writing it into a
 * Bundle or SavedStateHandle and reading it back into this args object. The write side picks the
 * parcelable or serializable form by checking, at runtime, which interface the Location class
 * implements. The read side accepts either form and casts back to Location. Reads reject a missing
 * key or a null value with IllegalArgumentException, and a Location class implementing neither
 * interface with UnsupportedOperationException. Each writer pairs with the matching reader through
 * the shared key string, so renaming it in one place breaks the round trip.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.Location
import java.io.Serializable

data class NavigationStepFragmentArgs(
  val currentLocation: Location
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a Location implementing both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
      result.putParcelable("currentLocation", this.currentLocation as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
      result.putSerializable("currentLocation", this.currentLocation as Serializable)
    } else {
      throw UnsupportedOperationException(Location::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Same branch order as toBundle, so both targets store the value in the same form.
    if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
      result.set("currentLocation", this.currentLocation as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
      result.set("currentLocation", this.currentLocation as Serializable)
    } else {
      throw UnsupportedOperationException(Location::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NavigationStepFragmentArgs {
      // Setting the class loader lets the bundle find the app's Location class when the value is
      // unparcelled by the get call below.
      bundle.setClassLoader(NavigationStepFragmentArgs::class.java.classLoader)
      val __currentLocation : Location?
      if (bundle.containsKey("currentLocation")) {
        if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
            Serializable::class.java.isAssignableFrom(Location::class.java)) {
          // A value of another type stored under this key makes this cast throw
          // ClassCastException.
          __currentLocation = bundle.get("currentLocation") as Location?
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can exist but map to null; the non-null property forbids that, so it is rejected
        // here rather than at construction.
        if (__currentLocation == null) {
          throw IllegalArgumentException("Argument \"currentLocation\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default to fall back on, so an absent key always fails.
        throw IllegalArgumentException("Required argument \"currentLocation\" is missing and does not have an android:defaultValue")
      }
      return NavigationStepFragmentArgs(__currentLocation)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NavigationStepFragmentArgs {
      // Mirrors fromBundle, but with no class loader step.
      val __currentLocation : Location?
      if (savedStateHandle.contains("currentLocation")) {
        if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
            Serializable::class.java.isAssignableFrom(Location::class.java)) {
          __currentLocation = savedStateHandle.get<Location?>("currentLocation")
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__currentLocation == null) {
          throw IllegalArgumentException("Argument \"currentLocation\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"currentLocation\" is missing and does not have an android:defaultValue")
      }
      return NavigationStepFragmentArgs(__currentLocation)
    }
  }
}
