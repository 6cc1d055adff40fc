/*
 * Singleton requestAllPermissions callback whose invoke body is empty, so calls have no effect.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda9_1 : () -> Unit {
    override fun invoke() { /* requestAllPermissions */ }
}
