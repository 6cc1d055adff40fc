/*
 * Provides this screen with named factories for app-wide navigation actions. Each factory
 * delegates to the function of the same name on AppNavigationDirections and returns that
 * NavDirections unchanged. Callers can therefore navigate from this fragment without referencing
 * the global directions class.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures

import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.domain.model.NavigationFrom

/**
 * The private constructor blocks instances, so the factories are reached only through the
 * companion object.
 */
class PreferencesInfrastructuresFragmentDirections private constructor() {
    companion object {
        fun actionGlobalSetupFragment(): NavDirections = AppNavigationDirections.actionGlobalSetupFragment()

        fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

        /**
         * navigationFrom is forwarded as given, so the departure screen receives the caller's
         * origin.
         */
        fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections = AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

        /**
         * isStartup defaults to false, so a call with no argument requests the ordinary,
         * non-startup home navigation.
         */
        fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
            AppNavigationDirections.actionGlobalHomeFragment(isStartup)

        fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

        fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

        fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
    }
}
