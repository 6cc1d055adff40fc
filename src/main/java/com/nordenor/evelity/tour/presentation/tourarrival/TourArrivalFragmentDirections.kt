/*
 * Builds the navigation action from the tour arrival screen to the geo-located content list,
 * carrying one PointOfInterest. The outer constructor is private, so the companion factory is the
 * only entry point. The returned NavDirections supplies a fixed action id and packs the point of
 * interest into a new Bundle each time arguments is read.
 */
package com.nordenor.evelity.tour.presentation.tourarrival

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CallSuper
import androidx.navigation.NavDirections
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.R
import java.io.Serializable

class TourArrivalFragmentDirections private constructor() {
  private data class ActionTourArrivalFragmentToGeoLocatedContentListFragment(
    public val pointOfInterest: PointOfInterest,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_tourArrivalFragment_to_geoLocatedContentListFragment

    public override val arguments: Bundle
      @CallSuper
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored with
        // putParcelable; a type implementing neither throws only when arguments is read, not when
        // the action is created.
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

  public companion object {
    public  fun actionTourArrivalFragmentToGeoLocatedContentListFragment(pointOfInterest:
        PointOfInterest): NavDirections =
        ActionTourArrivalFragmentToGeoLocatedContentListFragment(pointOfInterest)
  }
}
