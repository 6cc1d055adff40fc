/*
 * Builds a navigation action that opens this detail fragment again, carrying a new
 * GeoLocatedContent. A private data class holds the value, and only the companion factory creates
 * it, returning it as plain NavDirections. Its arguments Bundle uses the same "geoLocatedContent"
 * key that the Args class's fromBundle reads.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.geolocatedcontent.R
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion is the only entry point.
 */
class GeoLocatedContentDetailFragmentDirections private constructor() {
    private data class ActionGeoLocatedContentDetailFragmentToGeoLocatedContentDetailFragment(
        val geoLocatedContent: GeoLocatedContent
    ) : NavDirections {
        override val actionId: Int = R.id.action_geoLocatedContentDetailFragment_to_geoLocatedContentDetailFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
                    result.putParcelable("geoLocatedContent", this.geoLocatedContent as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GeoLocatedContent::class.java)) {
                    result.putSerializable("geoLocatedContent", this.geoLocatedContent as Serializable)
                } else {
                    throw UnsupportedOperationException(GeoLocatedContent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The result is typed as NavDirections, so callers never see the private class.
         */
        fun actionGeoLocatedContentDetailFragmentToGeoLocatedContentDetailFragment(geoLocatedContent: GeoLocatedContent): NavDirections =
            ActionGeoLocatedContentDetailFragmentToGeoLocatedContentDetailFragment(geoLocatedContent)
    }
}
