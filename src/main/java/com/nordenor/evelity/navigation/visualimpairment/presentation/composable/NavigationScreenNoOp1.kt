/*
 * Parameterless callback whose invoke does nothing, for places that require a handler.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenNoOp1 : () -> Unit {
    override fun invoke() { }
}
