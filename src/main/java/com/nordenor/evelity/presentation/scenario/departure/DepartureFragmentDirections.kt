/*
 * Builds the navigation actions that lead away from the departure screen, each pairing a
 * destination action id with a Bundle of arguments. Actions local to this screen are private data
 * classes, so two actions with equal arguments compare equal. Each one builds a fresh Bundle every
 * time its arguments are read. Global actions are forwarded unchanged to AppNavigationDirections.
 */
package com.nordenor.evelity.presentation.scenario.departure

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers can only use the companion factories.
 */
class DepartureFragmentDirections private constructor() {
  private data class ActionDepartureFragmentToRoadmapFragment(
    val navigationFrom: NavigationFrom,
    val comingFromFavorites: String = "no"
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_departureFragment_to_roadmapFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The type check runs each time arguments is read, not when the action is built, so an
      // unsupported NavigationFrom only fails here.
      if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
        result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
        // Enums implement Serializable, so an enum NavigationFrom takes this branch.
        result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
      } else {
        throw UnsupportedOperationException(NavigationFrom::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The receiving side must read this exact snake_case key. The value is a free string that
      // defaults to "no", not a Boolean.
      result.putString("coming_from_favorites", this.comingFromFavorites)
      return result
    }
  }

  /**
   * Carries the same argument key as the graph-selection action and differs from it only in the
   * destination action id.
   */
  private data class ActionDepartureFragmentToFavoritesFragment(
    val isDeparturePoiSelection: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_departureFragment_to_favoritesFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
      return result
    }
  }

  private data class ActionDepartureFragmentToGraphSelectPoi(
    val isDeparturePoiSelection: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_departureFragment_to_graphSelectPoi

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
      return result
    }
  }

  /**
   * Each factory returns the NavDirections interface, so the private action classes never leave
   * this file.
   */
  companion object {
    public fun actionDepartureFragmentToRoadmapFragment(navigationFrom: NavigationFrom,
        comingFromFavorites: String = "no"): NavDirections =
        ActionDepartureFragmentToRoadmapFragment(navigationFrom,
        comingFromFavorites)

    public fun actionDepartureFragmentToFavoritesFragment(isDeparturePoiSelection: Boolean =
        false): NavDirections = ActionDepartureFragmentToFavoritesFragment(isDeparturePoiSelection)

    public fun actionDepartureFragmentToGraphSelectPoi(isDeparturePoiSelection: Boolean = false):
        NavDirections = ActionDepartureFragmentToGraphSelectPoi(isDeparturePoiSelection)

    /**
     * Global actions take the same arguments wherever they are called from, so this screen simply
     * forwards them.
     */
    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    public fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    public fun actionGlobalTourListFragment(): NavDirections =
        AppNavigationDirections.actionGlobalTourListFragment()

    public fun actionGlobalWhereIAmFragment(): NavDirections =
        AppNavigationDirections.actionGlobalWhereIAmFragment()

    public fun actionGlobalSettingsFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSettingsFragment()

    public fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
  }
}
