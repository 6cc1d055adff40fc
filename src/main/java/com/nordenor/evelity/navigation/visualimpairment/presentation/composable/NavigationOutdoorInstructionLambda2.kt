/*
 * Renders NavigationOutdoorInstruction with an OutdoorInstruction whose only explicit argument is
 * a location from buildPreviewLocation, wrapped in MovingNavigationInstructionViewDataWrapper.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

/**
 * The second argument is passed by position as an empty lambda, so that callback of
 * NavigationOutdoorInstruction does nothing.
 */
internal val NavigationOutdoorInstructionLambda2: @Composable () -> Unit = {
    NavigationOutdoorInstruction(
        uiModel = MovingNavigationInstructionViewDataWrapper(
            movingNavigationInstructionViewData =
            NavigationInstruction.MovingNavigationInstruction
                .OutdoorInstruction(
                    location = buildPreviewLocation()
                )
        ),
        {}
    )
}
