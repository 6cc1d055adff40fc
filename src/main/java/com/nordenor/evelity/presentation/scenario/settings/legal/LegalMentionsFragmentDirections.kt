/*
 * Provides the navigation actions available from the legal mentions screen. One local action leads
 * to the EULA viewer and is built from its resource id. The remaining app-wide actions are each
 * forwarded to AppNavigationDirections. LegalMentionsFragment uses the local action when terms and
 * conditions are tapped.
 */
package com.nordenor.evelity.presentation.scenario.settings.legal

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom

/**
 * The private constructor prevents instances, so every entry point lives in the companion object.
 */
class LegalMentionsFragmentDirections private constructor() {
  public companion object {
    /**
     * ActionOnlyNavDirections carries only the action id with an empty argument bundle, so the
     * EULA viewer is opened without arguments.
     */
    public fun actionLegalMentionsToEulaViewer(): NavDirections =
        ActionOnlyNavDirections(R.id.action_legal_mentions_to_eula_viewer)

    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false when the caller omits it.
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
