/*
 * Posts the WhereAmISentenceSaid event to the view model when invoked from a coroutine.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class PostWhereAmISentenceSaid(
    private val model: NavigationViewModel
) {
    suspend operator fun invoke() {
        model.postEvent(NavigationViewModel.NavigationEvent.WhereAmISentenceSaid)
    }
}
