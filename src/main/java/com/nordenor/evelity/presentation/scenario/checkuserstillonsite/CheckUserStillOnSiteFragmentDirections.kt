/*
 * Builds the NavDirections this screen can navigate with. The two local actions wrap resource ids
 * in ActionOnlyNavDirections with no arguments. Every global action forwards to
 * AppNavigationDirections. The private constructor leaves the companion functions as the only
 * entry points.
 */
package com.nordenor.evelity.presentation.scenario.checkuserstillonsite

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom

class CheckUserStillOnSiteFragmentDirections private constructor() {
  companion object {
    /**
     * Used both when the user is still on site and when the ignore button is pressed.
     */
    fun actionCheckUserStillOnSiteFragmentToSetupFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkUserStillOnSiteFragment_to_setupFragment)

    /**
     * Reached only through the view model's ChangePlace event.
     */
    fun actionCheckUserStillOnSiteFragmentToPlaceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_checkUserStillOnSiteFragment_to_placeFragment)

    fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    /**
     * The navigationFrom value is passed through unchanged to the global action.
     */
    fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false, so callers that omit it do not get startup behaviour.
     */
    fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    fun actionGlobalTourListFragment(): NavDirections =
        AppNavigationDirections.actionGlobalTourListFragment()

    fun actionGlobalWhereIAmFragment(): NavDirections =
        AppNavigationDirections.actionGlobalWhereIAmFragment()

    fun actionGlobalSettingsFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalOnboarding(): NavDirections =
        AppNavigationDirections.actionGlobalOnboarding()
  }
}
