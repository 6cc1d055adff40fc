/*
 * Builds the NavDirections used to leave the POI category selection screen. The private action
 * pairs a destination action id with a Bundle that is rebuilt on each read of arguments. That
 * Bundle holds the site id, the chosen PoiCategory and the departure flag. The companion provides
 * a factory for that action and forwards every global action to AppNavigationDirections unchanged,
 * so callers can reach any destination through this one class.
 */
package com.nordenor.evelity.presentation.scenario.selectpoicategory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PoiCategory
import java.io.Serializable

/**
 * The private constructor leaves only the companion's factories for callers to use.
 */
class SelectPoiCategoryFragmentDirections private constructor() {
    private data class ActionSelectPoiCategoryFragmentToSelectPoiFragment(
        val siteId: Int,
        val poiCategory: PoiCategory,
        val isDeparturePoiSelection: Boolean = false
    ) : NavDirections {
        /**
         * Resolves to the navigation graph action that leads to the POI selection screen.
         */
        override val actionId: Int = R.id.action_selectPoiCategoryFragment_to_selectPoiFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isDeparturePoiSelection", this.isDeparturePoiSelection)
                result.putInt("siteId", this.siteId)
                // PoiCategory's type is checked at run time, and Parcelable is preferred over
                // Serializable. An enum goes to the Serializable branch, and a type that is
                // neither makes reading arguments throw UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(PoiCategory::class.java)) {
                    result.putParcelable("poiCategory", this.poiCategory as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiCategory::class.java)) {
                    result.putSerializable("poiCategory", this.poiCategory as Serializable)
                } else {
                    throw UnsupportedOperationException(PoiCategory::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * isDeparturePoiSelection defaults to false, so a call with only siteId=3 and a category
         * puts false into the Bundle.
         */
        fun actionSelectPoiCategoryFragmentToSelectPoiFragment(
            siteId: Int,
            poiCategory: PoiCategory,
            isDeparturePoiSelection: Boolean = false
        ): NavDirections = ActionSelectPoiCategoryFragmentToSelectPoiFragment(siteId, poiCategory,
                isDeparturePoiSelection)

        fun actionGlobalSetupFragment(): NavDirections =
            AppNavigationDirections.actionGlobalSetupFragment()

        fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

        fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
            AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

        /**
         * isStartup defaults to false and is passed through unchanged.
         */
        fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
            AppNavigationDirections.actionGlobalHomeFragment(isStartup)

        fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

        fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

        fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
    }
}
