/*
 * Singleton cancelNavigation handler for the Loading-state screen; invoking it does nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda7_4 : () -> Unit {
    override fun invoke() { /* cancelNavigation */ }
}
