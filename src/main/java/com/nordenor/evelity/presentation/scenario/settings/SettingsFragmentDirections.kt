/*
 * Builds the NavDirections for every action that leaves the settings destination. Five functions
 * wrap an action id from R in ActionOnlyNavDirections, so those actions carry no arguments. The
 * rest forward to AppNavigationDirections, so callers can reach global actions through this same
 * object. SettingsFragment uses only the five local actions.
 */
package com.nordenor.evelity.presentation.scenario.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom

/**
 * The private constructor blocks instances, so everything is reached through the companion object.
 */
public class SettingsFragmentDirections private constructor() {
  public companion object {
    public fun actionSettingsFragmentToPreferencesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_preferencesFragment)

    public fun actionSettingsFragmentToSettingsPlaceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsPlaceFragment)

    public fun actionSettingsFragmentToLegalMentionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_legalMentionsFragment)

    public fun actionSettingsFragmentToAppInformationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_appInformationFragment)

    public fun actionSettingsFragmentToPreferencesDeveloperFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_preferencesDeveloperFragment)

    /**
     * This and every later function delegates to AppNavigationDirections and adds no logic of its
     * own.
     */
    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    /**
     * navigationFrom is passed on unchanged; this is the only global action here that needs a
     * caller-supplied value.
     */
    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false, so calling it with no argument produces the same directions as
     * passing false.
     */
    public fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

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
