/*
 * Builds the NavDirections the preferences screen can follow: four actions to its own sub-screens,
 * plus actions forwarded to AppNavigationDirections. The private constructor means callers use
 * only the companion functions, and each call builds a new directions object.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom

class PreferencesFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id and no arguments, because these four
     * targets take none.
     */
    fun actionPreferencesFragmentToPreferencesGuidingModeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_preferencesFragment_to_preferencesGuidingModeFragment)

    fun actionPreferencesFragmentToPreferencesInfrastructuresFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_preferencesFragment_to_preferencesInfrastructuresFragment)

    fun actionPreferencesFragmentToPreferencesSoundsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_preferencesFragment_to_preferencesSoundsFragment)

    fun actionPreferencesFragmentToPreferencesDisplayFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_preferencesFragment_to_preferencesDisplayFragment)

    /**
     * Forwarded unchanged to AppNavigationDirections, so callers here get the same action id and
     * arguments as calling it directly.
     */
    fun actionGlobalSetupFragment(): NavDirections = AppNavigationDirections.actionGlobalSetupFragment()

    fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

    /**
     * navigationFrom is passed through as given; this class does not read or check it.
     */
    fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false, so actionGlobalHomeFragment() with no argument builds the home
     * action with isStartup = false.
     */
    fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

    fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

    fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
  }
}
