/*
 * Builds the navigation actions that leave the roadmap screen. The companion's factory functions
 * wrap their arguments in private NavDirections data classes, each pairing a fixed action id with
 * a Bundle. The global actions are handed straight to AppNavigationDirections. Every arguments
 * getter builds a new Bundle on each read. It picks Parcelable or Serializable storage by testing
 * the argument's declared class, and throws UnsupportedOperationException when neither fits. No
 * state is shared beyond the values each action object receives in its constructor.
 */
package com.nordenor.evelity.presentation.scenario.roadmap

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PoiCategory
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way in from outside; callers
 * get NavDirections values, never this class.
 */
class RoadmapFragmentDirections private constructor() {
  companion object {
  /**
   * Each roadmap-specific factory returns a new private action object holding the given arguments.
   * Nothing is cached in the companion, so repeated calls yield separate but equal instances.
   */
  fun actionRoadmapFragmentToNavigationFragment(navigationFrom: NavigationFrom): NavDirections =
      ActionRoadmapFragmentToNavigationFragment(navigationFrom)

  fun actionRoadmapFragmentToNavigationMapFragment(navigationFrom: NavigationFrom): NavDirections =
      ActionRoadmapFragmentToNavigationMapFragment(navigationFrom)

  fun actionRoadmapFragmentToOnboardingHeadingFragment(navigationFrom: NavigationFrom):
      NavDirections = ActionRoadmapFragmentToOnboardingHeadingFragment(navigationFrom)

  fun actionRoadmapFragmentToOnboardingInfraFragment(navigationFrom: NavigationFrom):
      NavDirections = ActionRoadmapFragmentToOnboardingInfraFragment(navigationFrom)

  /**
   * isDeparturePoiSelection defaults to false here and is always passed on explicitly, so the data
   * class's own default does not come into play through this path.
   */
  fun actionRoadmapFragmentToGraphSelectPoi(
    siteId: Int,
    poiCategory: PoiCategory,
    isDeparturePoiSelection: Boolean = false,
  ): NavDirections =
      ActionRoadmapFragmentToGraphSelectPoi(
          siteId,
          poiCategory,
          isDeparturePoiSelection
      )

  fun actionRoadmapFragmentToHapticWarning(navigationFrom: NavigationFrom): NavDirections =
      ActionRoadmapFragmentToHapticWarning(navigationFrom)

  /**
   * The global actions are returned as AppNavigationDirections builds them, so their action ids
   * and argument keys are defined there, not in this file.
   */
  fun actionGlobalSetupFragment(): NavDirections = AppNavigationDirections.actionGlobalSetupFragment()

  fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

  fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
      AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

  /**
   * isStartup defaults to false and is forwarded unchanged.
   */
  fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
      AppNavigationDirections.actionGlobalHomeFragment(isStartup)

  fun actionGlobalTourListFragment(): NavDirections =
      AppNavigationDirections.actionGlobalTourListFragment()

  fun actionGlobalWhereIAmFragment(): NavDirections =
      AppNavigationDirections.actionGlobalWhereIAmFragment()

  fun actionGlobalSettingsFragment(): NavDirections =
      AppNavigationDirections.actionGlobalSettingsFragment()

  fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
  }

  /**
   * actionId is declared in the class body, not the constructor, so the generated equals, hashCode
   * and toString cover only navigationFrom.
   */
  private
      data class ActionRoadmapFragmentToNavigationFragment(val navigationFrom: NavigationFrom) :
      NavDirections {
    override val actionId: Int = R.id.action_roadmapFragment_to_navigationFragment

    /**
     * The getter builds a new Bundle on every access, so changing the returned Bundle does not
     * affect later reads.
     */
    override val arguments: Bundle
      get() = Bundle().apply {
        when {
          // The test looks at the declared class NavigationFrom, not the runtime instance, so
          // every value takes the same branch. Parcelable is tested first, so a type implementing
          // both interfaces is stored with putParcelable. Enums pass the Serializable test, which
          // is why the error message names them as allowed.
          Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putParcelable("navigationFrom", this@ActionRoadmapFragmentToNavigationFragment.navigationFrom as Parcelable)}
          Serializable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putSerializable("navigationFrom", this@ActionRoadmapFragmentToNavigationFragment.navigationFrom as Serializable)}
          else ->  throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
  }

  /**
   * Same argument handling as the navigation action; only the action id differs.
   */
  private
      data class ActionRoadmapFragmentToNavigationMapFragment(val navigationFrom: NavigationFrom) :
      NavDirections {
    override val actionId: Int = R.id.action_roadmapFragment_to_navigationMapFragment

    override val arguments: Bundle
      get() = Bundle().apply {
        when {
          Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putParcelable("navigationFrom", this@ActionRoadmapFragmentToNavigationMapFragment.navigationFrom as Parcelable)}
          Serializable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putSerializable("navigationFrom", this@ActionRoadmapFragmentToNavigationMapFragment.navigationFrom as Serializable)}
          else ->  throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
  }

  /**
   * Same pattern, targeting the onboarding heading action.
   */
  private
      data class ActionRoadmapFragmentToOnboardingHeadingFragment(val navigationFrom: NavigationFrom) :
      NavDirections {
    override val actionId: Int = R.id.action_roadmapFragment_to_onboardingHeadingFragment

    override val arguments: Bundle
      get() = Bundle().apply {
        when {
          Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putParcelable("navigationFrom", this@ActionRoadmapFragmentToOnboardingHeadingFragment.navigationFrom as Parcelable)}
          Serializable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putSerializable("navigationFrom", this@ActionRoadmapFragmentToOnboardingHeadingFragment.navigationFrom as Serializable)}
          else ->  throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
  }

  /**
   * Same pattern, targeting the onboarding infra action.
   */
  private
      data class ActionRoadmapFragmentToOnboardingInfraFragment(val navigationFrom: NavigationFrom) :
      NavDirections {
    override val actionId: Int = R.id.action_roadmapFragment_to_onboardingInfraFragment

    override val arguments: Bundle
      get() = Bundle().apply {
        when {
          Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putParcelable("navigationFrom", this@ActionRoadmapFragmentToOnboardingInfraFragment.navigationFrom as Parcelable)}
          Serializable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putSerializable("navigationFrom", this@ActionRoadmapFragmentToOnboardingInfraFragment.navigationFrom as Serializable)}
          else ->  throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
  }

  /**
   * This is the only action here with several arguments, and each one gets its own Bundle key.
   */
  private
      data class ActionRoadmapFragmentToGraphSelectPoi(
    public val siteId: Int,
    public val poiCategory: PoiCategory,
    public val isDeparturePoiSelection: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_roadmapFragment_to_graph_select_poi

    override val arguments: Bundle
      get() = Bundle().apply {
        // Both primitive values are written every time, including the default false, so the Bundle
        // always holds these two keys.
        putBoolean("isDeparturePoiSelection", this@ActionRoadmapFragmentToGraphSelectPoi.isDeparturePoiSelection)
        putInt("siteId", this@ActionRoadmapFragmentToGraphSelectPoi.siteId)
        // The same Parcelable-then-Serializable check is applied to PoiCategory. Because it runs
        // inside the getter, an unsupported type makes reading arguments fail, not building the
        // action.
        if (Parcelable::class.java.isAssignableFrom(PoiCategory::class.java)) {
            putParcelable("poiCategory", this@ActionRoadmapFragmentToGraphSelectPoi.poiCategory as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PoiCategory::class.java)) {
            putSerializable("poiCategory", this@ActionRoadmapFragmentToGraphSelectPoi.poiCategory as
                Serializable)
        } else {
            throw UnsupportedOperationException(PoiCategory::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        }
  }

  private
      /**
       * Same pattern as the other single-argument actions, bound to the haptic warning action id.
       */
      data class ActionRoadmapFragmentToHapticWarning(val navigationFrom: NavigationFrom) : NavDirections {
    override val actionId: Int = R.id.action_roadmapFragment_to_haptic_warning

    override val arguments: Bundle
      get() = Bundle().apply {
        when {
          Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putParcelable("navigationFrom", this@ActionRoadmapFragmentToHapticWarning.navigationFrom as Parcelable)}
          Serializable::class.java.isAssignableFrom(NavigationFrom::class.java) -> {
              putSerializable("navigationFrom", this@ActionRoadmapFragmentToHapticWarning.navigationFrom as Serializable)}
          else ->  throw UnsupportedOperationException(NavigationFrom::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
  }
}
