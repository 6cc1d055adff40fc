/*
 * Singleton requestLocationPermission handler for the Warning-state screen; invoking it does
 * nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda8_2 : () -> Unit {
    override fun invoke() { /* requestLocationPermission */ }
}
