/*
 * Posts the ArrivalPlatformDescriptionSaid event to the view model. Invoke is suspending and needs
 * a coroutine.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class PostArrivalPlatformDescriptionSaid(
    private val model: NavigationViewModel
) {
    suspend operator fun invoke() {
        model.postEvent(NavigationViewModel.NavigationEvent.ArrivalPlatformDescriptionSaid)
    }
}
