/*
 * Singleton cancelNavigation callback whose invoke body is empty, so calls have no effect.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda9_4 : () -> Unit {
    override fun invoke() { /* cancelNavigation */ }
}
