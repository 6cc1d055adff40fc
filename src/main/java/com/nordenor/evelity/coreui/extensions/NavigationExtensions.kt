package com.nordenor.evelity.coreui.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

/**
 * Perform navigation to the given NavDirections between
 * one fragment to another using Android Navigation Components.
 */
fun NavController.navigateSafely(
    srcFragment: Fragment,
    directions: NavDirections,
    navOptions: NavOptions? = null
) {
    // Does nothing if the fragment is detached or the current destination has no such action.
    if (srcFragment.isAdded && this.currentDestination?.getAction(directions.actionId) != null) {
        this.navigate(directions, navOptions)
    }
}
