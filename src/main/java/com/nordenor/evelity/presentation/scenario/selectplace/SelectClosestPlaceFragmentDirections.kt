/*
 * Collects the navigation targets reachable from the closest-place screen. Two local actions carry
 * no arguments and are built directly from their action ids. The rest forward to the app-wide
 * global actions in AppNavigationDirections, so callers can reach them through this one type. The
 * fragment uses only the two local actions, through navigateSafely.
 */
package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
class SelectClosestPlaceFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections holds just the action id with an empty argument bundle.
         */
        fun actionPlaceFragmentToSetupFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_placeFragment_to_setupFragment)

        fun actionPlaceFragmentToCheckUserStillOnSiteFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_placeFragment_to_checkUserStillOnSiteFragment)

        fun actionGlobalSetupFragment() = AppNavigationDirections.actionGlobalSetupFragment()

        fun actionGlobalSelectPlace() = AppNavigationDirections.actionGlobalSelectPlace()

        fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom) =
                AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

        /**
         * isStartup defaults to false, so callers that omit it navigate as a non-startup visit.
         */
        fun actionGlobalHomeFragment(isStartup: Boolean = false) = AppNavigationDirections.actionGlobalHomeFragment(isStartup)

        fun actionGlobalTourListFragment() = AppNavigationDirections.actionGlobalTourListFragment()

        fun actionGlobalWhereIAmFragment() = AppNavigationDirections.actionGlobalWhereIAmFragment()

        fun actionGlobalSettingsFragment() = AppNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalOnboarding() = AppNavigationDirections.actionGlobalOnboarding()
    }
}
