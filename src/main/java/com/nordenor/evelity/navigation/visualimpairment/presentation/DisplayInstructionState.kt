/*
 * Acts as a state reducer that maps the current view state to a Navigation state built from the
 * stored previous and new instructions.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

private class DisplayInstructionState(
    private val model: NavigationViewModel,
    private val previous: NavigationInstruction,
    private val instruction: NavigationInstruction
) : (NavigationViewModel.NavigationViewState) -> NavigationViewModel.NavigationViewState {
    override fun invoke(currentState: NavigationViewModel.NavigationViewState): NavigationViewModel.NavigationViewState {
        return NavigationViewModel.NavigationViewState.Navigation(
            previous,
            instruction,
            model.shouldShowRestartButton(instruction, currentState)
        )
    }
}
