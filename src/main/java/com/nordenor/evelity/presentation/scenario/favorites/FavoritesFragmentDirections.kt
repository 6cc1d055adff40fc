/*
 * Builds the navigation directions used to leave the favorites screen. Two private NavDirections
 * data classes each pair an action id with an argument Bundle, and the companion object is the
 * only way to get them, handing them out typed as NavDirections. The other companion functions
 * pass straight through to AppNavigationDirections, so favorites code reaches app-wide actions
 * from this one class.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; all access goes through the
 * companion object.
 */
class FavoritesFragmentDirections private constructor() {
  /**
   * As a data class, two instances are equal when their navigationFrom values are equal.
   */
  private data class ActionFavoritesFragmentToDepartureFragment(
    public val navigationFrom: NavigationFrom
  ) : NavDirections {
    public override val actionId: Int = R.id.action_favoritesFragment_to_departureFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The Parcelable check runs first, so a type that is both Parcelable and Serializable is
      // stored as Parcelable; enum types pass the Serializable check.
      if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
        result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
        result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
      } else {
        // This fails only when arguments is read, not when the directions object is created.
        throw UnsupportedOperationException(NavigationFrom::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionFavoritesFragmentToRoadmapFragment(
    public val navigationFrom: NavigationFrom,
    public val comingFromFavorites: String = "no"
  ) : NavDirections {
    public override val actionId: Int = R.id.action_favoritesFragment_to_roadmapFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
        result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
        result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
      } else {
        throw UnsupportedOperationException(NavigationFrom::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The bundle key uses underscores and differs from the property name.
      result.putString("coming_from_favorites", this.comingFromFavorites)
      return result
    }
  }

  public companion object {
    public fun actionFavoritesFragmentToDepartureFragment(navigationFrom: NavigationFrom):
        NavDirections = ActionFavoritesFragmentToDepartureFragment(navigationFrom)

    /**
     * This default repeats the data class default, so callers that omit the argument send "no"
     * either way.
     */
    public fun actionFavoritesFragmentToRoadmapFragment(navigationFrom: NavigationFrom, comingFromFavorites: String = "no"):
        NavDirections = ActionFavoritesFragmentToRoadmapFragment(navigationFrom, comingFromFavorites)

    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false, so a plain call sends false.
     */
    public fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    public fun actionGlobalTourListFragment(): NavDirections =
        AppNavigationDirections.actionGlobalTourListFragment()

    public fun actionGlobalWhereIAmFragment(): NavDirections =
        AppNavigationDirections.actionGlobalWhereIAmFragment()

    public fun actionGlobalSettingsFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSettingsFragment()

    public fun actionGlobalOnboarding(): NavDirections =
        AppNavigationDirections.actionGlobalOnboarding()
  }
}
