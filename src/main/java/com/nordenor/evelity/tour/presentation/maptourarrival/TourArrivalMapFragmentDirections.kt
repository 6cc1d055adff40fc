/*
 * Builds the navigation action from the tour arrival map to the geolocated content list, carrying
 * one PointOfInterest. The companion factory wraps the point in a private NavDirections whose
 * actionId names the graph action and whose arguments Bundle is rebuilt on every read.
 */
package com.nordenor.evelity.tour.presentation.maptourarrival

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.R
import java.io.Serializable

/**
 * Private constructor: the class only serves as a holder for its companion factory.
 */
class TourArrivalMapFragmentDirections private constructor() {
    private data class ActionTourArrivalMapFragmentToGeoLocatedContentListFragment(
        val pointOfInterest: PointOfInterest
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_tourArrivalMapFragment_to_geoLocatedContentListFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type is checked at runtime. A Parcelable PointOfInterest goes in with
                // putParcelable, otherwise a Serializable one goes in with putSerializable, and if
                // it is neither, reading arguments throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
                    result.putParcelable("pointOfInterest", this.pointOfInterest as Parcelable)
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
        fun actionTourArrivalMapFragmentToGeoLocatedContentListFragment(pointOfInterest:
                PointOfInterest): NavDirections =
                ActionTourArrivalMapFragmentToGeoLocatedContentListFragment(pointOfInterest)
    }
}
