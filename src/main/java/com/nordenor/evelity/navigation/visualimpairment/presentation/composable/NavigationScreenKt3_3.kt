/*
 * A singleton no-argument function object with an empty invoke body.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenKt3_3 : () -> Unit {
    override fun invoke() {}
}
