/*
 * Builds the NavDirections that the infrastructure onboarding screen navigates with. There is one
 * local action to the haptic warning screen, which packs a NavigationFrom into a Bundle. The other
 * actions are global ones handed straight on to AppNavigationDirections. The class cannot be
 * instantiated, so callers use the companion factories.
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
 * Navigation directions from the infrastructure onboarding screen, including the
 * action to the `HapticWarningFragment`, which takes a [NavigationFrom] argument
 * telling where the navigation started from.
 */
class NavigationOnboardingInfrastructureFragmentDirections private constructor() {
    /**
     * Being a data class, two actions with equal navigationFrom compare equal; the action id is
     * fixed and only the argument varies.
     */
    private data class ActionOnboardingInfraFragmentToHapticWarningFragment(val navigationFrom: NavigationFrom): NavDirections {
        override val actionId: Int = R.id.action_onboardingInfraFragment_to_hapticWarningFragment

        override val arguments: Bundle
            get() {
                // The getter runs on every read, so each access builds a fresh Bundle instead of
                // reusing one.
                val bundle = Bundle()
                // The type check happens at runtime, and Parcelable is tried first, so a type
                // implementing both is stored as Parcelable. A Kotlin enum takes the Serializable
                // branch because java.lang.Enum implements Serializable.
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    bundle.putParcelable("navigationFrom", navigationFrom as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    bundle.putSerializable("navigationFrom", navigationFrom as Serializable)
                } else {
                    // Reached only when NavigationFrom implements neither interface, in which case
                    // every read of arguments throws.
                    throw UnsupportedOperationException(NavigationFrom::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                return bundle
            }
    }

    companion object {
        /**
         * This is the only way to create the local action, because its class is private.
         */
        fun actionOnboardingInfraFragmentToHapticWarningFragment(navigationFrom: NavigationFrom): NavDirections =
            ActionOnboardingInfraFragmentToHapticWarningFragment(navigationFrom)

        fun actionGlobalSetupFragment(): NavDirections = AppNavigationDirections.actionGlobalSetupFragment()

        fun actionGlobalSelectPlace(): NavDirections = AppNavigationDirections.actionGlobalSelectPlace()

        fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom): NavDirections =
            AppNavigationDirections.actionGlobalDepartureFragment(navigationFrom)

        /**
         * Passes isStartup through unchanged, so leaving it out sends false.
         */
        fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
            AppNavigationDirections.actionGlobalHomeFragment(isStartup)

        fun actionGlobalTourListFragment(): NavDirections = AppNavigationDirections.actionGlobalTourListFragment()

        fun actionGlobalWhereIAmFragment(): NavDirections = AppNavigationDirections.actionGlobalWhereIAmFragment()

        fun actionGlobalSettingsFragment(): NavDirections = AppNavigationDirections.actionGlobalSettingsFragment()

        fun actionGlobalOnboarding(): NavDirections = AppNavigationDirections.actionGlobalOnboarding()
    }
}
