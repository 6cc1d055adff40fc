/*
 * Composable that shows NavigationScreen in its first-instruction state, built from fixed values.
 * It wraps one FirstNavigationInstruction that has a start-walking sentence, an ahead icon for the
 * map, a right-turn icon for navigation and zero distance. It then puts that wrapper in a
 * FirstInstruction state that marks both previous and next steps as available.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.StartWalkingSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment

@Composable
fun NavigationScreenPreview3() {
    // The instruction's distance of 0.0 matches the state's distanceAsMeter below, so the two
    // distance values this screen receives agree.
    val firstNavigationInstructionWrapped = MovingNavigationInstructionViewDataWrapper(
        NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction(
            sentence = StartWalkingSentence(),
            mapDirection = R.drawable.ic_instruction_ahead_navigation_simplified,
            navigationDirection = R.drawable.ic_instruction_right_navigation_simplified,
            distance = 0.0,
            nextStepLocation = buildPreviewLocation()
        )
    )

    // Arguments are positional, so each value's meaning depends on the order of NavigationScreen's
    // parameters. Adding or reordering a parameter there shifts every value after it. Every lambda
    // passed is empty.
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
        NavigationFragment.NavigationState.InstructionState.FirstInstruction(
            firstNavigationInstructionWrapped = firstNavigationInstructionWrapped,
            distanceAsMeter = 0.0,
            hasNext = true,
            shouldSpeakNextButtonLabel = true,
            hasPrevious = true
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
