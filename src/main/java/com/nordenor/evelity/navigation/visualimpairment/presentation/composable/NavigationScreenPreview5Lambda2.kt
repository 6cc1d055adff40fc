/*
 * Private singleton zero-argument function whose invoke does nothing and returns Unit.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

private object NavigationScreenPreview5Lambda2 : Function0<Unit> {
    override fun invoke() {
    }
}
