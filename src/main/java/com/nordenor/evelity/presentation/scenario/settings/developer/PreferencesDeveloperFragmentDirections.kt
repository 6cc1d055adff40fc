/*
 * Exposes the app-wide navigation actions under this fragment's own directions class. Each
 * companion function builds its NavDirections by forwarding to the matching
 * AppNavigationDirections call with the same arguments.
 */
package com.nordenor.evelity.presentation.scenario.settings.developer

import androidx.navigation.NavDirections

import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.domain.model.NavigationFrom

/**
 * The private constructor means callers reach these actions only through the companion functions.
 */
class PreferencesDeveloperFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSetupFragment(): NavDirections =
            AppNavigationDirections.actionGlobalSetupFragment()

        fun actionGlobalSelectPlace(): NavDirections =
            AppNavigationDirections.actionGlobalSelectPlace()

        fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
            AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

        /**
         * isStartup defaults to false, so callers that omit it get the non-startup home action.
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
