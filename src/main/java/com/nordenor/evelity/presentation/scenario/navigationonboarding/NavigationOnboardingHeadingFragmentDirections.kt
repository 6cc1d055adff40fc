/*
 * Builds NavDirections for leaving the onboarding heading screen. One local action leads to the
 * haptic warning screen and carries navigationFrom; the other functions forward to the app-wide
 * global actions in AppNavigationDirections. The private constructor prevents instances, so
 * callers use the companion functions and hand the result to a navigation controller, which reads
 * actionId and arguments.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.nordenor.evelity.AppNavigationDirections
import com.nordenor.evelity.R
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

class NavigationOnboardingHeadingFragmentDirections private constructor() {
    private data class ActionOnboardingHeadingFragmentToHapticWarningFragment(
        val navigationFrom: NavigationFrom
    ) : NavDirections {
        /**
         * The navigation controller resolves this resource id to the haptic warning destination.
         */
        override val actionId: Int get() = R.id.action_onboardingHeadingFragment_to_hapticWarningFragment

        /**
         * Rebuilt on every read. It uses the same key and the same Parcelable-before-Serializable
         * order as NavigationOnboardingHeadingFragmentArgs.toBundle, so that class's fromBundle
         * can read it back.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
            } else {
                throw UnsupportedOperationException(NavigationFrom::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * Hides the private data class behind the NavDirections interface. Two calls with equal
         * navigationFrom values return equal objects.
         */
        fun actionOnboardingHeadingFragmentToHapticWarningFragment(navigationFrom: NavigationFrom):
                NavDirections = ActionOnboardingHeadingFragmentToHapticWarningFragment(navigationFrom)

        fun actionGlobalSetupFragment(): NavDirections =
            AppNavigationDirections.actionGlobalSetupFragment()

        fun actionGlobalSelectPlace(): NavDirections =
            AppNavigationDirections.actionGlobalSelectPlace()

        fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
            AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

        /**
         * isStartup is false when omitted and is passed through unchanged.
         */
        fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
            AppNavigationDirections.actionGlobalHomeFragment(isStartup)

        fun actionGlobalTourListFragment(): NavDirections =
            AppNavigationDirections.actionGlobalTourListFragment()

        fun actionGlobalWhereIAmFragment(): NavDirections =
            AppNavigationDirections.actionGlobalWhereIAmFragment()

        fun actionGlobalSettingsFragment(): NavDirections =
            AppNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalOnboarding(): NavDirections =
            AppNavigationDirections.actionGlobalOnboarding()
    }
}
