/*
 * Carries one navigation argument, a GeoLocatedContent, between this typed holder and either a
 * Bundle or a SavedStateHandle, always under the key "geoLocatedContent". toBundle and
 * toSavedStateHandle write the value, and the companion's fromBundle and fromSavedStateHandle read
 * it back and check it. The storage form is chosen at runtime by checking which interface the
 * GeoLocatedContent class implements. Reading throws when the key is absent or holds null, so a
 * valid holder always has a non-null value.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.nordenor.evelity.domain.model.GeoLocatedContent
import java.io.Serializable

data class GeoLocatedContentDetailFragmentArgs(
    val geoLocatedContent: GeoLocatedContent
) : NavArgs {
    /**
     * Silences the compiler's warning about casting to an interface the declared type does not
     * show; the runtime isAssignableFrom check guards each cast.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
            result.putParcelable("geoLocatedContent", this.geoLocatedContent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
            result.putSerializable("geoLocatedContent", this.geoLocatedContent as Serializable)
        } else {
            // Reached only when GeoLocatedContent implements neither interface; no Bundle is
            // returned.
            throw UnsupportedOperationException(GeoLocatedContent::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // Uses the same order as toBundle, Parcelable before Serializable, so both outputs hold
        // the value in the same form.
        if (Parcelable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
            result.set("geoLocatedContent", this.geoLocatedContent as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
            result.set("geoLocatedContent", this.geoLocatedContent as Serializable)
        } else {
            throw UnsupportedOperationException(GeoLocatedContent::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GeoLocatedContentDetailFragmentArgs {
            // The Bundle needs this class loader to rebuild app-defined Parcelable classes when
            // get is called below.
            bundle.setClassLoader(GeoLocatedContentDetailFragmentArgs::class.java.classLoader)
            val __geoLocatedContent : GeoLocatedContent?
            if (bundle.containsKey("geoLocatedContent")) {
                // Either interface allows the read; the cast throws ClassCastException if the key
                // holds some other type.
                if (Parcelable::class.java.isAssignableFrom(GeoLocatedContent::class.java) || Serializable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
                    __geoLocatedContent = bundle.get("geoLocatedContent") as GeoLocatedContent?
                } else {
                    throw UnsupportedOperationException(GeoLocatedContent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but null is rejected separately from a missing key; both
                // cases throw IllegalArgumentException.
                if (__geoLocatedContent == null) {
                    throw IllegalArgumentException("Argument \"geoLocatedContent\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"geoLocatedContent\" is missing and does not have an android:defaultValue")
            }
            // The null checks above let the nullable local pass as non-null here.
            return GeoLocatedContentDetailFragmentArgs(__geoLocatedContent)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                GeoLocatedContentDetailFragmentArgs {
            val __geoLocatedContent : GeoLocatedContent?
            if (savedStateHandle.contains("geoLocatedContent")) {
                if (Parcelable::class.java.isAssignableFrom(GeoLocatedContent::class.java) || Serializable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
                    // There is no class-loader step on this path; the typed get performs an
                    // unchecked cast to GeoLocatedContent.
                    __geoLocatedContent = savedStateHandle.get<GeoLocatedContent?>("geoLocatedContent")
                } else {
                    throw UnsupportedOperationException(GeoLocatedContent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__geoLocatedContent == null) {
                    throw IllegalArgumentException("Argument \"geoLocatedContent\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"geoLocatedContent\" is missing and does not have an android:defaultValue")
            }
            return GeoLocatedContentDetailFragmentArgs(__geoLocatedContent)
        }
    }
}
