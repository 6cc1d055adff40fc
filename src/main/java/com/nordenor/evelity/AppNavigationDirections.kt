/*
 * Builds the NavDirections for the app's global navigation actions. Six of the eight companion
 * functions return a plain ActionOnlyNavDirections holding only an action id. The departure and
 * home actions use private data classes that pack their argument into a Bundle whenever arguments
 * is read. Callers can only get directions through the companion functions, because the
 * constructor is private.
 */
package com.nordenor.evelity

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.nordenor.evelity.domain.model.NavigationFrom
import java.io.Serializable

class AppNavigationDirections private constructor() {
    companion object {
        public fun actionGlobalSetupFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_setupFragment)

        public fun actionGlobalSelectPlace(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_selectPlace)

        public fun actionGlobalDepartureFragment(navigationFrom: NavigationFrom):
                NavDirections = ActionGlobalDepartureFragment(navigationFrom)

        /**
         * isStartup defaults to false, so a call with no argument still puts false into the Bundle
         * under "isStartup".
         */
        public fun actionGlobalHomeFragment(isStartup: Boolean = false): NavDirections =
            ActionGlobalHomeFragment(isStartup)

        public fun actionGlobalTourListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_tourListFragment)

        public fun actionGlobalWhereIAmFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_whereIAmFragment)

        public fun actionGlobalSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_settingsFragment)

        public fun actionGlobalOnboarding(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_onboarding)
    }

    /**
     * Being a data class, two departure directions with equal navigationFrom values compare equal.
     */
    private data class ActionGlobalDepartureFragment(
        public val navigationFrom: NavigationFrom
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_departureFragment

        /**
         * The getter builds a new Bundle on every read, holding the single entry "navigationFrom".
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is chosen from the declared NavigationFrom class, not the instance. A
                // Parcelable type is stored with putParcelable. An enum type would take the
                // Serializable branch, since Java enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    result.putParcelable("navigationFrom", this.navigationFrom as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NavigationFrom::class.java)) {
                    result.putSerializable("navigationFrom", this.navigationFrom as Serializable)
                } else {
                    // This is reached only when NavigationFrom implements neither interface, and
                    // it throws when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        "${NavigationFrom::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                return result
            }
    }

    private data class ActionGlobalHomeFragment(
        public val isStartup: Boolean = false
    ) : NavDirections {
        public override val actionId: Int = R.id.action_global_homeFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isStartup", this.isStartup)
                return result
            }
    }
}
