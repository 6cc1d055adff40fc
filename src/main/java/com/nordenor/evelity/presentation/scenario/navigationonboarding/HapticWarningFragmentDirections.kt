/*
 * Builds the NavDirections for routes out of the haptic warning screen. The one local action pairs
 * the id of the action to the navigation fragment with a bundle that holds navigationFrom under
 * the key HapticWarningFragmentArgs reads. It picks Parcelable first, then Serializable, and
 * otherwise throws UnsupportedOperationException. The other companion functions forward to
 * AppNavigationDirections global actions with their arguments unchanged.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

/**
 * The private constructor means callers use only the companion functions.
 */
class HapticWarningFragmentDirections private constructor() {
  /**
   * As a data class, two actions with equal navigationFrom values compare equal.
   */
  private data class ActionHapticWarningFragmentToNavigationFragment(
    val navigationFrom: NavigationFrom
  ) : NavDirections {
    override val actionId: Int = R.id.action_hapticWarningFragment_to_navigationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
        } else {
          throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    public fun actionHapticWarningFragmentToNavigationFragment(navigationFrom: NavigationFrom):
        NavDirections = ActionHapticWarningFragmentToNavigationFragment(navigationFrom)

    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false, so callers that omit it get the non-startup home route.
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
