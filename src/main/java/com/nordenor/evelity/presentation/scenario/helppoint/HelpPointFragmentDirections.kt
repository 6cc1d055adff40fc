/*
 * Builds the NavDirections objects used to navigate away from the help point screen. One local
 * action leads to the departure screen and carries a NavigationFrom argument. The global actions
 * only forward to AppNavigationDirections. Callers can get directions only through the companion
 * functions, because the class constructor and the action data class are private.
 */
package com.nordenor.evelity.presentation.scenario.helppoint

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

class HelpPointFragmentDirections private constructor() {
  private data class ActionHelpPointFragmentToDepartureFragment(
    public val navigationFrom: NavigationFrom
  ) : NavDirections {
    /**
     * This is the resource id of the action that the NavController resolves to the departure
     * destination.
     */
    public override val actionId: Int = R.id.action_helpPointFragment_to_departureFragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on each read of arguments, keyed "navigationFrom". The receiving
        // destination must read the value under that same key.
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is stored as
        // Parcelable. A Kotlin enum is Serializable and goes to the second branch.
        if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
          result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
        } else {
          // This is reached only when NavigationFrom implements neither interface, so the failure
          // surfaces when arguments are read, not when the directions object is created.
          throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionHelpPointFragmentToDepartureFragment(navigationFrom: NavigationFrom):
            NavDirections =
        ActionHelpPointFragmentToDepartureFragment(navigationFrom)

    public fun actionGlobalSetupFragment(): NavDirections =
        AppNavigationDirections.actionGlobalSetupFragment()

    public fun actionGlobalSelectPlace(): NavDirections =
        AppNavigationDirections.actionGlobalSelectPlace()

    public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false, so calling this with no argument gives a non-startup navigation
     * to home.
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
