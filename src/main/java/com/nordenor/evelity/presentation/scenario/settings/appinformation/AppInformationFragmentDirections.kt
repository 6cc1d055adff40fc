/*
 * Offers global navigation actions for this fragment by forwarding each call unchanged to
 * AppNavigationDirections. The private constructor leaves only the companion functions for callers
 * to use.
 */
package com.nordenor.evelity.presentation.scenario.settings.appinformation

import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.domain.model.NavigationFrom

class AppInformationFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSetupFragment(): NavDirections = AppNavigationDirections.actionGlobalSetupFragment()

    fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

    /**
     * The navigationFrom value is passed through unchanged to the global action.
     */
    fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * A call without arguments passes isStartup as false.
     */
    fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

    fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

    fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
  }
}
