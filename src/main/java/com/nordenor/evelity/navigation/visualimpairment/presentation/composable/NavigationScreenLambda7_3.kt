/*
 * Empty no-argument callback object whose invoke does nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda7_3 : () -> Unit {
    override fun invoke() {
    }
}
