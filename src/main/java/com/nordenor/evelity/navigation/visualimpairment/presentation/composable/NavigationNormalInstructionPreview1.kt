/*
 * Previews NavigationNormalInstruction with the package-level instructionPreview sample, wrapped
 * as it is.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper

@Preview
@Composable
private fun NavigationNormalInstructionPreview1() {
    // Only the wrapper is passed, so any other parameters of NavigationNormalInstruction keep
    // their default values.
    NavigationNormalInstruction(
        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(instructionPreview),
    )
}
