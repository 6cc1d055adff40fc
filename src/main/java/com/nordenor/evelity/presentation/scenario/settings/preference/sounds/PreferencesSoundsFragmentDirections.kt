/*
 * Exposes the app-wide navigation actions under this screen's directions name. Each function
 * forwards to AppNavigationDirections with the same arguments and returns the resulting
 * NavDirections, ready for a NavController. The private constructor leaves the companion functions
 * as the only way in, and no action here is specific to the sounds screen.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.sounds

import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.domain.model.NavigationFrom

class PreferencesSoundsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

    /**
     * navigationFrom is passed through unchanged to the departure destination.
     */
    fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * Without an argument, isStartup is false, so home opens as a normal navigation.
     */
    fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections = AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

    fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

    fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
  }
}
