/*
 * A singleton () -> Unit; calling invoke has no effect.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenKt3_2 : () -> Unit {
    override fun invoke() {}
}
