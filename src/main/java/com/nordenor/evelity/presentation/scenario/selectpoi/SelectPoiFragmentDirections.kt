/*
 * Lists the navigation moves available from the POI selection screen, each as a NavDirections that
 * pairs an action id with an argument Bundle. Two screen-specific actions are private data
 * classes, created only through the companion factories and exposed as the NavDirections
 * interface. The global actions are passed straight to AppNavigationDirections, so their ids and
 * arguments are defined once there. The private constructor leaves the companion object as the
 * only entry point.
 */
package com.nordenor.evelity.presentation.scenario.selectpoi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

class SelectPoiFragmentDirections private constructor() {
  /**
   * Sends only navigationFrom, testing Parcelable before Serializable as the argument classes do.
   */
  private data class ActionSelectPoiFragmentToDepartureFragment(
    val navigationFrom: NavigationFrom
  ) : NavDirections {
    override val actionId: Int = R.id.action_selectPoiFragment_to_departureFragment

    /**
     * arguments is a getter, so every read builds a new Bundle from the current property values.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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

  /**
   * Because this is a data class, two directions with equal navigationFrom and comingFromFavorites
   * compare equal.
   */
  private data class ActionSelectPoiFragmentToRoadmapFragment(
    val navigationFrom: NavigationFrom,
    val comingFromFavorites: String = "no"
  ) : NavDirections {
    override val actionId: Int = R.id.action_selectPoiFragment_to_roadmapFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
        // The key is snake_case, unlike the property name, so the receiving screen must read
        // "coming_from_favorites" exactly; the value is written even when it is the default "no".
        result.putString("coming_from_favorites", this.comingFromFavorites)
        return result
      }
  }

  /**
   * The factories return the NavDirections interface, which keeps the private action classes
   * hidden from callers.
   */
  companion object {
    fun actionSelectPoiFragmentToDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        ActionSelectPoiFragmentToDepartureFragment(navigationFrom)

    fun actionSelectPoiFragmentToRoadmapFragment(navigationFrom: NavigationFrom,
        comingFromFavorites: String = "no"): NavDirections =
        ActionSelectPoiFragmentToRoadmapFragment(navigationFrom, comingFromFavorites)

    /**
     * The global factories take no ids or keys of their own; each forwards its arguments unchanged
     * to AppNavigationDirections.
     */
    fun actionGlobalSetupFragment(): NavDirections = AppNavigationDirections.actionGlobalSetupFragment()

    fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

    fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
        AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

    /**
     * isStartup defaults to false here and is forwarded as given.
     */
    fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
        AppNavigationDirections.actionGlobalHomeFragment(isStartup)

    fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

    fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

    fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

    fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
  }
}
