/*
 * Builds the two navigation actions that leave the navigation fragment, each pairing an action id
 * from R with a Bundle that carries one argument. Callers go through the companion factories,
 * which return private data classes typed as NavDirections; the private constructor keeps the
 * outer class from being instantiated. Each arguments getter rebuilds its Bundle, trying
 * Parcelable first and Serializable second, and throws UnsupportedOperationException if the
 * argument type is neither.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.visualimpairment.R
import java.io.Serializable

class NavigationFragmentDirections private constructor() {
  /**
   * Carries the point of interest under the key "pointOfInterest" for the geo-located content list
   * action.
   */
  private data class ActionNavigationFragmentToGeoLocatedContentListFragment(
    val pointOfInterest: PointOfInterest
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigationFragment_to_geoLocatedContentListFragment

    /**
     * As a getter, this builds a fresh Bundle on every access, so edits to one returned Bundle
     * never reach the next.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  /**
   * Carries the current location under the key "currentLocation"; the receiving side has to read
   * the same key.
   */
  private data class ActionNavigationFragmentToNavigationStepFragment(
    val currentLocation: Location
  ) : NavDirections {
    override val actionId: Int = R.id.action_navigationFragment_to_navigationStepFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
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
  }

  companion object {
    /**
     * Returning the NavDirections interface keeps the concrete classes private; as data classes,
     * two actions with equal arguments compare equal.
     */
    fun actionNavigationFragmentToGeoLocatedContentListFragment(pointOfInterest: PointOfInterest):
        NavDirections = ActionNavigationFragmentToGeoLocatedContentListFragment(pointOfInterest)

    fun actionNavigationFragmentToNavigationStepFragment(currentLocation: Location): NavDirections
        = ActionNavigationFragmentToNavigationStepFragment(currentLocation)
  }
}
