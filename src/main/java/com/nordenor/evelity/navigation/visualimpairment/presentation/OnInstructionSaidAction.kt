/*
 * Packages the view model's onInstructionSaid callback as a no-argument function value.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

private class OnInstructionSaidAction(private val model: NavigationViewModel) : () -> Unit {
    override fun invoke() {
        model.onInstructionSaid()
    }
}
