/*
 * A singleton no-argument callback whose invoke does nothing and returns Unit.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenKt3_1 : () -> Unit {
    override fun invoke() {}
}
