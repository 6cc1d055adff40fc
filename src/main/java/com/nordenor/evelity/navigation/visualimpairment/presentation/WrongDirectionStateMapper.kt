/*
 * Works as a state mapper that ignores the previous state and builds a WrongDirection state from a
 * fixed first instruction, heading and animation flag.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

internal class WrongDirectionStateMapper(
    private val firstInstruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction,
    private val viewModel: NavigationViewModel,
    private val heading: Double,
    private val firstInstructionAnimation: Boolean,
): (NavigationViewModel.NavigationViewState) -> NavigationViewModel.NavigationViewState {

    /**
     * The sentence flag comes from the view model's shouldDisplayInstructionSentence at invoke
     * time, so a heading seen outside the bounds, which clears that flag, hides the sentence.
     */
    override fun invoke(previousState: NavigationViewModel.NavigationViewState): NavigationViewModel.NavigationViewState {
        return NavigationViewModel.NavigationViewState.FirstInstruction.WrongDirection(
            firstInstruction,
            viewModel.shouldDisplayInstructionSentence,
            heading,
            firstInstructionAnimation
        )
    }
}
