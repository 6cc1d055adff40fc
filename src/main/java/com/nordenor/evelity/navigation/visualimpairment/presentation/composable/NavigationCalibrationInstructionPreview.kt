package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

/**
 * Previews the calibration walk instruction.
 */
@Composable
@Preview(name = "NavigationCalibrationInstruction", showBackground = true)
fun NavigationCalibrationInstructionPreview() {
    // This instruction takes only a snapped location, which comes from the shared preview helper.
    NavigationCalibrationInstruction(
        navigationInstruction = MovingNavigationInstructionViewDataWrapper(
            NavigationInstruction.MovingNavigationInstruction.CalibrationWalkInstruction(
                snappedLocation = buildPreviewLocation(),
            )
        )
    )
}
