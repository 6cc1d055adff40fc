/*
 * Carries the tour detail screen's required Tour argument between a typed value and a Bundle or
 * SavedStateHandle, under the key "tour". When writing, the code checks at run time whether Tour
 * implements Parcelable, and otherwise Serializable, and stores it in that form; the readers
 * accept either. There is no default. fromBundle and fromSavedStateHandle throw
 * IllegalArgumentException when the key is missing or holds null. Every method throws
 * UnsupportedOperationException when Tour implements neither interface.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.tour.core.model.Tour
import java.io.Serializable

data class TourDetailFragmentArgs(
    val tour: Tour
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a Tour implementing both interfaces is written as a
        // Parcelable; reading casts whatever is stored back to Tour either way.
        if (Parcelable::class.java.isAssignableFrom(Tour::class.java)) {
            result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tour::class.java)) {
            result.putSerializable("tour", this.tour as Serializable)
        } else {
            // This check is on the Tour class, not on the instance, so if Tour implements neither
            // interface, every call fails here.
            throw UnsupportedOperationException(Tour::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(Tour::class.java)) {
            result.set("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tour::class.java)) {
            result.set("tour", this.tour as Serializable)
        } else {
            throw UnsupportedOperationException(Tour::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TourDetailFragmentArgs {
            // Without this class loader, the stored Tour may not be found when the
            // Bundle is unparcelled.
            bundle.setClassLoader(TourDetailFragmentArgs::class.java.classLoader)
            val __tour : Tour?
            if (bundle.containsKey("tour")) {
                // The same class check as when writing guards the read; bundle.get returns the
                // stored object whichever of the two forms was used to put it.
                if (Parcelable::class.java.isAssignableFrom(Tour::class.java) || Serializable::class.java.isAssignableFrom(Tour::class.java)) {
                    __tour = bundle.get("tour") as Tour?
                } else {
                    throw UnsupportedOperationException(Tour::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key present with a null value is treated as an error in its own right, with a
                // different message from the missing-key case below.
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Tour has no default value, so a Bundle without the key fails here instead of
                // producing args.
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            return TourDetailFragmentArgs(__tour)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                TourDetailFragmentArgs {
            val __tour : Tour?
            if (savedStateHandle.contains("tour")) {
                if (Parcelable::class.java.isAssignableFrom(Tour::class.java) || Serializable::class.java.isAssignableFrom(Tour::class.java)) {
                    __tour = savedStateHandle.get<Tour?>("tour")
                } else {
                    throw UnsupportedOperationException(Tour::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__tour == null) {
                    throw IllegalArgumentException("Argument \"tour\" is marked as non-null but was passed a null value")
                }
            } else {
                // As in fromBundle, both absence and null throw, so every instance built from a
                // handle holds a non-null Tour.
                throw IllegalArgumentException("Required argument \"tour\" is missing and does not have an android:defaultValue")
            }
            return TourDetailFragmentArgs(__tour)
        }
    }
}
