/*
 * Gives this screen access to the app-wide global navigation actions. Each one is handed straight
 * to AppNavigationDirections, passing its arguments through unchanged. The class cannot be
 * created, so the actions are used only as companion calls.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.domain.model.NavigationFrom

class PreferencesGuidingModeFragmentDirections private constructor() {
  companion object {
    fun actionGlobalSetupFragment(): NavDirections = AppNavigationDirections.actionGlobalSetupFragment()

    fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

    /**
     * navigationFrom is passed through as given.
     */
    fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * A call with no argument navigates home with isStartup set to false.
     */
    fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

    fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

    fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
  }
}
