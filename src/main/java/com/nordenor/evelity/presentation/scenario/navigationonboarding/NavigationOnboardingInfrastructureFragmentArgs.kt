/*
 * Holds the one required navigationFrom argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "navigationFrom". The write methods store the value as Parcelable
 * when NavigationFrom implements it, and as Serializable otherwise. Kotlin enums are always
 * Serializable, so they take the second branch. Any other type throws
 * UnsupportedOperationException. The read methods reject a missing key or a null value with
 * IllegalArgumentException, so every instance they build holds a non-null navigationFrom.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class NavigationOnboardingInfrastructureFragmentArgs(
  val navigationFrom: NavigationFrom
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check runs on the class, not the instance, so the same branch is taken on every call.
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
    fun fromBundle(bundle: Bundle): NavigationOnboardingInfrastructureFragmentArgs {
      // The class loader is set before reading, so a Parcelable NavigationFrom is unmarshalled
      // with the app's classes rather than the framework's.
      bundle.setClassLoader(NavigationOnboardingInfrastructureFragmentArgs::class.java.classLoader)
      val __navigationFrom : NavigationFrom?
      if (bundle.containsKey("navigationFrom")) {
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) ||
            Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          // bundle.get returns an untyped value, so a value of another type under this key fails
          // this cast with ClassCastException.
          __navigationFrom = bundle.get("navigationFrom") as NavigationFrom?
        } else {
          throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here, separately from a missing key.
        if (__navigationFrom == null) {
          throw IllegalArgumentException("Argument \"navigationFrom\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"navigationFrom\" is missing and does not have an android:defaultValue")
      }
      return NavigationOnboardingInfrastructureFragmentArgs(__navigationFrom)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        NavigationOnboardingInfrastructureFragmentArgs {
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
      return NavigationOnboardingInfrastructureFragmentArgs(__navigationFrom)
    }
  }
}
