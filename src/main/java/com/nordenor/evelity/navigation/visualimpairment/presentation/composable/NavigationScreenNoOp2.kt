/*
 * Another parameterless callback that does nothing, and a separate object from the other no-ops.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenNoOp2 : () -> Unit {
    override fun invoke() { }
}
