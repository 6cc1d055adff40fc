/*
 * Singleton pauseNavigation handler for the Warning-state screen; invoking it changes nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda8_8 : () -> Unit {
    override fun invoke() { /* pauseNavigation */ }
}
