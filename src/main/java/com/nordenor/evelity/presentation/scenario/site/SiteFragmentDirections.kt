/*
 * Creates the NavDirections used to navigate away from the sites screen. Two private data classes
 * each pair an action ID with a siteId and an isDeparturePoiSelection flag, and build a new Bundle
 * from them each time arguments is read. Callers reach them only through the companion factory
 * functions, which return the NavDirections interface. The other factories forward to
 * AppNavigationDirections for app-wide actions, so those actions are also available from this
 * class.
 */
package com.nordenor.evelity.presentation.scenario.site

import android.`annotation`.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom

/**
 * The private constructor means this class is never instantiated; only the companion functions are
 * used.
 */
class SiteFragmentDirections private constructor() {
  /**
   * Carries the same arguments as the class below but a different action ID, so the two routes
   * differ only in which action they trigger.
   */
  private data class ActionOnlyOneSiteToActionSitesFragmentToSelectPoiCategoryFragment(
    public val siteId: Int,
    public val isDeparturePoiSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_only_one_site_to_action_sitesFragment_to_selectPoiCategoryFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // A fresh Bundle is built on every read of arguments. When the flag is omitted it stays
        // false, so the sites-screen factory called with 5 gives siteId 5 and
        // isDeparturePoiSelection false.
        result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
        result.putInt("siteId", this.siteId)
        return result
      }
  }

  private data class ActionSitesFragmentToSelectPoiCategoryFragment(
    public val siteId: Int,
    public val isDeparturePoiSelection: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_sitesFragment_to_selectPoiCategoryFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
        result.putInt("siteId", this.siteId)
        return result
      }
  }

  public companion object {
    /**
     * Returning the interface type keeps the private data class hidden from callers.
     */
    public fun actionSitesFragmentToSelectPoiCategoryFragment(siteId: Int, isDeparturePoiSelection: Boolean = false): NavDirections =
        ActionSitesFragmentToSelectPoiCategoryFragment(siteId, isDeparturePoiSelection)

    public fun actionOnlyOneSiteToActionSitesFragmentToSelectPoiCategoryFragment(siteId: Int,
        isDeparturePoiSelection: Boolean = false): NavDirections =
        ActionOnlyOneSiteToActionSitesFragmentToSelectPoiCategoryFragment(siteId,
        isDeparturePoiSelection)

    /**
     * Global actions take no site data and only delegate, so their arguments come entirely from
     * AppNavigationDirections.
     */
    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup also defaults to false here and is passed through unchanged.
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
