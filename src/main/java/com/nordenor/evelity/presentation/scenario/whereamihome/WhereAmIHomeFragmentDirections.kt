/*
 * Lists the app-wide navigation actions that can be taken from this fragment. Each one returns the
 * matching NavDirections from AppNavigationDirections and adds nothing of its own. The private
 * constructor allows no instances, so callers use the companion functions.
 */
package com.nordenor.evelity.presentation.scenario.whereamihome

import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.domain.model.NavigationFrom

class WhereAmIHomeFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSetupFragment(): NavDirections =
            AppNavigationDirections.actionGlobalSetupFragment()

        fun actionGlobalSelectPlace(): NavDirections =
            AppNavigationDirections.actionGlobalSelectPlace()

        /**
         * navigationFrom is passed through unchanged to the departure action.
         */
        fun actionGlobalDepartureFragment(
            navigationFrom: NavigationFrom,
        ): NavDirections = AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

        /**
         * isStartup defaults to false, so callers that don't set it navigate home as a normal
         * visit.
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
