/*
 * Renders NavigationFirstInstruction in the preview pane with a first-instruction wrapper built
 * only from fixed values: a FirstInstruction sentence, the first-instruction arrow icon, a stairs
 * icon for the next instruction, a trigger orientation of 0.0 and a location from
 * buildPreviewLocation.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.FirstInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

/**
 * Every boolean flag is true while the heading and the orientation are both zero, so this preview
 * shows the first instruction's animation with its sentence, right headed.
 */
@Preview
@Composable
private fun NavigationFirstInstructionPreview2() {
    // The two icons come from different resource modules, coreui and corenavigation, so each is
    // named through its own fully qualified R class.
    NavigationFirstInstruction(
        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
            navigationInstruction = NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction(
                sentence = FirstInstruction(),
                iconRes = com.nordenor.evelity.coreui.R.drawable.ic_first_instruction_arrow,
                nextInstructionIconRes = com.nordenor.evelity.corenavigation.R.drawable.ic_infrastructure_stairs_navigation_simplified,
                instructionToTriggerOnOrientation = 0.0,
                instructionToTriggerAt = buildPreviewLocation()
            )
        ),
        isRightHeaded = true,
        heading = 0.0,
        shouldDisplaySentence = true,
        shouldDisplayFirstInstructionAnimation = true,
    )
}
