package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.FirstInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

/**
 * Every boolean flag is true while distance and accuracy are both zero, so this preview shows the
 * first instruction with the normal instruction, next path and info data all turned on.
 */
@Preview
@Composable
private fun NavigationFirstInstructionPreview2() {
    NavigationFirstInstruction(
        instruction = MovingNavigationInstructionViewDataWrapper(
            instructionPreview = NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction(
                sentence = FirstInstruction(),
                iconResId = com.nordenor.evelity.coreui.R.drawable.ic_first_instruction_arrow,
                secondaryIconResId = com.nordenor.evelity.corenavigation.R.drawable.ic_infrastructure_stairs_navigation_simplified,
                distanceToInstruction = 0.0,
                currentLocation = buildPreviewLocation()
            )
        ),
        isDisplayingNormalInstruction = true,
        accuracy = 0.0,
        nextPath = true,
        showInfoViewData = true,
    )
}
