package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.FirstInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.corenavigation.R as CoreNavigationR
import com.nordenor.evelity.coreui.R as CoreUiR

/**
 * Previews the first instruction with a zero orientation. The drawables come from two
 * modules, hence the CoreUiR and CoreNavigationR import aliases.
 */
@Composable
@Preview(name = "NavigationFirstInstruction", showBackground = true)
fun NavigationFirstInstructionStairsPreview() {
    // The heading flag, the 90.0 heading and both display flags are fixed sample values. Change
    // them to preview other states.
    NavigationFirstInstruction(
        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
            NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction(
                sentence = FirstInstruction(),
                iconRes = CoreUiR.drawable.ic_first_instruction_arrow,
                nextInstructionIconRes = CoreNavigationR.drawable.ic_infrastructure_stairs_navigation_simplified,
                instructionToTriggerOnOrientation = 0.0,
                instructionToTriggerAt = buildPreviewLocation()
            )
        ),
        isRightHeaded = false,
        heading = 90.0,
        shouldDisplaySentence = true,
        shouldDisplayFirstInstructionAnimation = true,
    )
}
