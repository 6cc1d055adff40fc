/*
 * Singleton finishNavigation handler for the Loading-state screen; invoking it changes nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda7_7 : () -> Unit {
    override fun invoke() { /* finishNavigation */ }
}
