/*
 * Steps-button callback that, when the state is an instruction state, sends the instruction's
 * trigger location to onStepsClick.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

internal class StepsClickAction(
    private val navigationState: NavigationFragment.NavigationState,
    private val onStepsClick: (Location) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Uses the state captured when the action was built, not the current one. Any other state,
        // or a null viewDataWrapper, makes the click do nothing.
        val instruction = (navigationState as? NavigationFragment.NavigationState.InstructionState)
        instruction?.viewDataWrapper?.let { viewDataWrapper ->
            onStepsClick(viewDataWrapper.locationToTriggerAt)
        }
    }
}
