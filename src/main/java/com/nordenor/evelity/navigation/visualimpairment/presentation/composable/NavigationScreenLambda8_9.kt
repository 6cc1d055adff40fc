/*
 * Singleton resumeNavigation handler for the Warning-state screen; invoking it changes nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda8_9 : () -> Unit {
    override fun invoke() { /* resumeNavigation */ }
}
