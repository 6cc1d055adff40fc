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
 * Previews the first instruction with a zero estimated distance. The drawables come from two
 * modules, hence the CoreUiR and CoreNavigationR import aliases.
 */
@Composable
@Preview(name = "NavigationFirstInstruction", showBackground = true)
fun NavigationFirstInstructionPreview() {
    // The network flag, the 90.0 sensor angle and both pause flags are fixed sample values. Change
    // them to preview other states.
    NavigationFirstInstruction(
        firstInstruction = MovingNavigationInstructionViewDataWrapper(
            NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction(
                sentence = FirstInstruction(),
                arrowRes = CoreUiR.drawable.ic_first_instruction_arrow,
                positionIconRes = CoreNavigationR.drawable.ic_infrastructure_stairs_navigation_simplified,
                estimatedDistance = 0.0,
                snappedLocation = buildPreviewLocation()
            )
        ),
        useNetwork = false,
        lightSensorDegrees = 90.0,
        wasNavigationPaused = true,
        onPause = true,
    )
}
