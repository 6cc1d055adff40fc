/*
 * Works as a state mapper that ignores the previous state and builds a RightDirection state from a
 * fixed first instruction and animation flag.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

internal class RightDirectionStateMapper(
    private val firstInstruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction,
    private val viewModel: NavigationViewModel,
    private val firstInstructionAnimation: Boolean
): (NavigationViewModel.NavigationViewState) -> NavigationViewModel.NavigationViewState {

    /**
     * The sentence flag is read from the view model's shouldDisplayStartWalkingSentence each time
     * this is invoked, so it reflects whether a start-walking sentence has already been spoken.
     */
    override fun invoke(previousState: NavigationViewModel.NavigationViewState): NavigationViewModel.NavigationViewState {
        return NavigationViewModel.NavigationViewState.FirstInstruction.RightDirection(
            firstInstruction,
            viewModel.shouldDisplayStartWalkingSentence,
            firstInstructionAnimation
        )
    }

}
