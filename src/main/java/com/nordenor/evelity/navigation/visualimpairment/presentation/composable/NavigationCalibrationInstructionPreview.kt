/*
 * Shows NavigationCalibrationInstruction in the IDE preview for a calibration-walk instruction,
 * wrapped in MovingNavigationInstructionViewDataWrapper.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

/**
 * The composable gets no callbacks or display flags here, only the wrapped instruction.
 */
@Composable
@Preview(name = "NavigationCalibrationInstruction", showBackground = true)
fun NavigationCalibrationWalkInstructionPreview() {
    // This instruction takes only the location to trigger at, which comes from the shared preview
    // helper.
    NavigationCalibrationInstruction(
        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
            NavigationInstruction.MovingNavigationInstruction.CalibrationWalkInstruction(
                instructionToTriggerAt = buildPreviewLocation(),
            )
        )
    )
}
