/*
 * Singleton cancelNavigation handler for the Warning-state screen; invoking it does nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda8_4 : () -> Unit {
    override fun invoke() { /* cancelNavigation */ }
}
