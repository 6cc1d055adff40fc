/*
 * Builds the navigation action from the tour list to the tour detail destination and packs the
 * chosen tour into the argument bundle under the key "tour". Because the class constructor and the
 * action class are private, callers can get directions only through the companion factory.
 */
package com.nordenor.evelity.tour.presentation.tourlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.tour.R
import com.nordenor.evelity.tour.core.model.Tour
import java.io.Serializable

class TourListFragmentDirections private constructor() {
  private data class ActionTourListFragmentToTourDetailFragment(
    public val tour: Tour,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_tourListFragment_to_tourDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This runtime type check decides how Tour is stored. Parcelable is tried before
        // Serializable, and if Tour is neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(Tour::class.java)) {
          result.putParcelable("tour", this.tour as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Tour::class.java)) {
          result.putSerializable("tour", this.tour as Serializable)
        } else {
          throw UnsupportedOperationException(Tour::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionTourListFragmentToTourDetailFragment(tour: Tour): NavDirections =
        ActionTourListFragmentToTourDetailFragment(tour)
  }
}
