/*
 * Renders NavigationNormalInstruction with the same two points of reference as
 * NavigationNormalInstructionLambda3, plus a fixed guideDogPointOfReferenceLabel. The copy
 * overrides these two properties of instructionPreview and leaves the rest unchanged before
 * wrapping it in MovingNavigationInstructionViewDataWrapper.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.PointOfReferenceItem
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper

/**
 * The label is a hard-coded French string, not a string resource, so it shows the same text in
 * every locale; ids 1 and 2 keep the items distinct.
 */
internal val NavigationNormalInstructionLambda4: @Composable () -> Unit = {
    NavigationNormalInstruction(
        uiModel = MovingNavigationInstructionViewDataWrapper(
            movingNavigationInstructionViewData =
            instructionPreview.copy(
                guideDogPointOfReferenceLabel = "Escalator montant à gauche, escalier à droite",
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
