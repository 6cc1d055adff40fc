/*
 * Holds a shared no-argument function object whose invoke does nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object ComposableSingletonsNavigationUserInteractionKt1Action : Function0<Unit> {
    override fun invoke() {
    }
}
