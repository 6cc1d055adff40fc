/*
 * Singleton resumeNavigation handler for the Loading-state screen; invoking it changes nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda7_9 : () -> Unit {
    override fun invoke() { /* resumeNavigation */ }
}
