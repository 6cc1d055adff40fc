/*
 * Builds the NavDirections that lead from the navigation map to the geo-located content list,
 * carrying one PointOfInterest. The class has a private constructor, so callers reach the action
 * only through the companion factory. The private data class supplies the fixed action id and
 * packs the point into a fresh Bundle each time arguments is read.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.cartography.R
import java.io.Serializable

class NavigationMapFragmentDirections private constructor() {
    private data class ActionNavigationMapFragmentToGeoLocatedContentListFragment(
        val pointOfInterest: PointOfInterest
    ) : NavDirections {
        /**
         * The id comes from the cartography module's R class and selects the navigation graph
         * action to run.
         */
        override val actionId: Int =
            R.id.action_navigationMapFragment_to_geoLocatedContentListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, then Serializable, and a PointOfInterest type
                // implementing neither makes reading arguments throw
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
                    result.putParcelable("pointOfInterest", this.pointOfInterest as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
                    result.putSerializable("pointOfInterest", this.pointOfInterest as Serializable)
                } else {
                    throw UnsupportedOperationException(PointOfInterest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Returns the NavDirections interface type, which keeps the data class private while still
         * giving callers equality by pointOfInterest.
         */
        fun actionNavigationMapFragmentToGeoLocatedContentListFragment(
            pointOfInterest: PointOfInterest
        ): NavDirections =
            ActionNavigationMapFragmentToGeoLocatedContentListFragment(pointOfInterest)
    }
}
