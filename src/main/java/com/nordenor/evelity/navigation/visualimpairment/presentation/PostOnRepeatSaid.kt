/*
 * Sends the OnRepeatSaid event through the view model's postEvent from a coroutine.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class PostOnRepeatSaid(
    private val model: NavigationViewModel
) {
    suspend operator fun invoke() {
        model.postEvent(NavigationViewModel.NavigationEvent.OnRepeatSaid)
    }
}
