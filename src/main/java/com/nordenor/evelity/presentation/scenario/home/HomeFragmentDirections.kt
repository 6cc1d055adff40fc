/*
 * Builds NavDirections objects for moves out of the home screen, each pairing an action id from
 * R.id with a Bundle of arguments. Callers go through the companion functions only: the private
 * data classes hold the argument values and build the Bundle when arguments is read, while
 * argument-free actions use ActionOnlyNavDirections. Global actions are handed straight to
 * AppNavigationDirections. Bundle keys must match the argument names the receiving screens read.
 */
package com.nordenor.evelity.presentation.scenario.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

/**
 * The private constructor blocks instances, so the companion functions are the only way in.
 */
class HomeFragmentDirections private constructor() {
  /**
   * As a data class it compares by the flag, so two directions with the same flag are equal.
   */
  private data class ActionHomeFragmentToSiteFragment(
    public val isDeparturePoiSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_siteFragment

    /**
     * A new Bundle is built on every read, so changes to one returned Bundle never reach the next.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination must read the flag under this exact key; renaming either side breaks the
        // handoff.
        result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
        return result
      }
  }

  /**
   * Same shape as the site action, but with the favorites action id; the flag uses the same key.
   */
  private data class ActionHomeFragmentToFavoritesFragment(
    public val isDeparturePoiSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_favoritesFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
        return result
      }
  }

  /**
   * navigationFrom has no default, so every caller must supply one.
   */
  private data class ActionHomeFragmentToDepartureFragment(
    public val navigationFrom: NavigationFrom,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_homeFragment_to_departureFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs when arguments is read. Parcelable is tried before Serializable, so
        // a type that implements both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
        } else {
          // The failure shows up when arguments is read at navigation time, not when the
          // directions object is built.
          throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * With no argument, the site screen gets false for isDeparturePoiSelection.
     */
    public fun actionHomeFragmentToSiteFragment(isDeparturePoiSelection: Boolean = false):
        NavDirections = ActionHomeFragmentToSiteFragment(isDeparturePoiSelection)

    /**
     * The help action passes no arguments, so the bare action id is enough.
     */
    public fun actionHomeFragmentToPoiHelpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_poiHelpFragment)

    public
        fun actionHomeFragmentToFavoritesFragment(isDeparturePoiSelection: Boolean = false):
        NavDirections = ActionHomeFragmentToFavoritesFragment(isDeparturePoiSelection)

    public fun actionHomeFragmentToDepartureFragment(navigationFrom: NavigationFrom):
        NavDirections = ActionHomeFragmentToDepartureFragment(navigationFrom)

    /**
     * Each global function returns exactly what the matching AppNavigationDirections call returns.
     */
    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup is false unless the caller asks otherwise.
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
