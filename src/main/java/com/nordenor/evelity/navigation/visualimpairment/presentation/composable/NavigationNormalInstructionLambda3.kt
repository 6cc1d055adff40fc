/*
 * Renders NavigationNormalInstruction once with fixed data: instructionPreview is copied with its
 * pointOfReferenceItems replaced by two items, then wrapped in
 * MovingNavigationInstructionViewDataWrapper. Every other field of instructionPreview keeps its
 * value, because copy changes only the named property.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.PointOfReferenceItem
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper

/**
 * The two items use distinct ids 1 and 2, and each pairs a plurals template with its matching icon
 * drawable.
 */
internal val NavigationNormalInstructionLambda3: @Composable () -> Unit = {
    NavigationNormalInstruction(
        uiModel = MovingNavigationInstructionViewDataWrapper(
            movingNavigationInstructionViewData =
            instructionPreview.copy(
                pointOfReferenceItems = listOf(
                    PointOfReferenceItem(
                        id = 1,
                        template = R.plurals.por_template_platform,
                        iconRes = R.drawable.ic_por_platform
                    ),
                    PointOfReferenceItem(
                        id = 2,
                        template = R.plurals.por_template_handrail,
                        iconRes = R.drawable.ic_por_handrail
                    ),
                ),
            )
        )
    )
}
