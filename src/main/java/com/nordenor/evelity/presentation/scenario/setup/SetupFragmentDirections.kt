/*
 * Builds the NavDirections used to navigate away from the setup screen. A local action to home
 * carries an isStartup flag in a Bundle, a local action to the place screen carries no arguments,
 * and each global action is forwarded to AppNavigationDirections. The private constructor means
 * callers use only the companion factories.
 */
package com.nordenor.evelity.presentation.scenario.setup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom

class SetupFragmentDirections private constructor() {
  /**
   * Because actionId is declared in the body, equality and copy depend on isStartup alone.
   */
  private data class ActionSetupFragmentToHomeFragment(
    public val isStartup: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_setupFragment_to_homeFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A fresh Bundle is built on every read, so changes to a returned Bundle never reach later
        // reads.
        result.putBoolean("isStartup", this.isStartup)
        return result
      }
  }

  public companion object {
    public fun actionSetupFragmentToHomeFragment(isStartup: Boolean = false): NavDirections =
        ActionSetupFragmentToHomeFragment(isStartup)

    /**
     * With no arguments, the action id alone is enough.
     */
    public fun actionSetupFragmentToPlaceFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_setupFragment_to_placeFragment)

    /**
     * From here on, each global action returns whatever AppNavigationDirections builds for the
     * same call.
     */
    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * The default applies only when the caller omits the flag. The value is always passed on
     * explicitly.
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
