/*
 * Lists the app-wide navigation actions reachable from the EULA viewer. Each function forwards to
 * the matching AppNavigationDirections factory and returns its NavDirections unchanged, for a
 * caller to hand to a NavController. The class adds no action of its own.
 */
package com.nordenor.evelity.presentation.scenario.settings.legal

import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.domain.model.NavigationFrom

/**
 * The private constructor prevents instances, so callers reach every action through the companion
 * object.
 */
class EulaViewerFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    /**
     * navigationFrom is passed straight through as the action's argument.
     */
    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false, so callers get the non-startup home action unless they pass
     * true.
     */
    public fun actionGlobalHomeFragment(
        isStartup: Boolean = false,
    ): NavDirections = AppNavigationDirections.actionGlobalHomeFragment(isStartup)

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
