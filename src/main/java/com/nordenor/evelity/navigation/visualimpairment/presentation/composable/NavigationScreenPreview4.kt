/*
 * Composable that shows NavigationScreen in its Outdoor state, using an OutdoorInstruction that is
 * given only a next-step location and is then wrapped.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

@Composable
fun NavigationScreenPreview4() {
    val outdoorInstructionWrapped = MovingNavigationInstructionViewDataWrapper(
        NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction(
            nextStepLocation = buildPreviewLocation()
        )
    )

    // The positional list matches the first-instruction composable's list except for the state
    // argument, and every lambda is empty.
    NavigationScreen(
        false,
        null,
        null,
        false,
        null,
        {},
        {},
        {},
        false,
        null,
        NavigationFragment.NavigationState.InstructionState.Outdoor(
            outdoorInstructionWrapped = outdoorInstructionWrapped
        ),
        false,
        {},
        {},
        {},
        {},
        false,
        {},
        {},
        {},
        true,
    )
}
