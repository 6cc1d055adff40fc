/*
 * A singleton callback of type () -> Unit whose invoke does nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenKt3_4 : () -> Unit {
    override fun invoke() {}
}
