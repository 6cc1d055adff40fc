/*
 * Posts the LastInstructionSaid event to the view model when invoked from a coroutine.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class PostLastInstructionSaid(
    private val model: NavigationViewModel
) {
    suspend operator fun invoke() {
        model.postEvent(NavigationViewModel.NavigationEvent.LastInstructionSaid)
    }
}
