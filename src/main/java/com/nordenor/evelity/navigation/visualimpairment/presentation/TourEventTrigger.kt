/*
 * Posts a NavigateToTour event for the stored instruction. The safe cast means that anything other
 * than a moving instruction posts nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

internal class TourEventTrigger(
    private val instruction: NavigationInstruction,
    private val viewModel: NavigationViewModel
) {

    suspend fun trigger(){
        (instruction as? NavigationInstruction.MovingNavigationInstruction)?.let{
            viewModel.postEvent(
                NavigationViewModel.NavigationEvent.NavigateToTour(it)
            )
        }
    }

}
