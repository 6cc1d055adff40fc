/*
 * Converts the one required navigation argument, a point of interest, to and from a Bundle or a
 * SavedStateHandle under the key "pointOfInterest". The writers store it as Parcelable if
 * PointOfInterest implements that interface, otherwise as Serializable, and throw if it implements
 * neither. The readers accept either form, and they throw when the key is absent or its value is
 * null. The list fragment obtains an instance of this class through navArgs.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.PointOfInterest
import java.io.Serializable

data class GeoLocatedContentListFragmentArgs(
  val pointOfInterest: PointOfInterest
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a class that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
      result.putParcelable("pointOfInterest", this.pointOfInterest as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
      result.putSerializable("pointOfInterest", this.pointOfInterest as Serializable)
    } else {
      // The branch is chosen from the class, not the instance, so every call gives the same
      // outcome: with neither interface, every call throws.
      throw UnsupportedOperationException(PointOfInterest::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Follows the same Parcelable-then-Serializable order as toBundle, but writes into a new
   * SavedStateHandle.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
      result.set("pointOfInterest", this.pointOfInterest as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
      result.set("pointOfInterest", this.pointOfInterest as Serializable)
    } else {
      throw UnsupportedOperationException(PointOfInterest::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GeoLocatedContentListFragmentArgs {
      // The bundle needs this class loader to rebuild the PointOfInterest class when it reads the
      // stored value.
      bundle.setClassLoader(GeoLocatedContentListFragmentArgs::class.java.classLoader)
      val __pointOfInterest : PointOfInterest?
      if (bundle.containsKey("pointOfInterest")) {
        if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java) ||
            Serializable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
          // The cast is to the nullable type, so a stored null passes the cast and reaches the
          // explicit null check below.
          __pointOfInterest = bundle.get("pointOfInterest") as PointOfInterest?
        } else {
          throw UnsupportedOperationException(PointOfInterest::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The argument is non-null, so a present key holding null is rejected rather than
        // returned.
        if (__pointOfInterest == null) {
          throw IllegalArgumentException("Argument \"pointOfInterest\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so a missing key is an error rather than a fallback value.
        throw IllegalArgumentException("Required argument \"pointOfInterest\" is missing and does not have an android:defaultValue")
      }
      return GeoLocatedContentListFragmentArgs(__pointOfInterest)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GeoLocatedContentListFragmentArgs {
      val __pointOfInterest : PointOfInterest?
      if (savedStateHandle.contains("pointOfInterest")) {
        if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java) ||
            Serializable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
          __pointOfInterest = savedStateHandle.get<Any?>("pointOfInterest") as PointOfInterest?
        } else {
          throw UnsupportedOperationException(PointOfInterest::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__pointOfInterest == null) {
          throw IllegalArgumentException("Argument \"pointOfInterest\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pointOfInterest\" is missing and does not have an android:defaultValue")
      }
      return GeoLocatedContentListFragmentArgs(__pointOfInterest)
    }
  }
}
