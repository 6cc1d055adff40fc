/*
 * Composable lambda that draws one intermediate roadmap item with a fixed right-turn label, the
 * number 32 and the right-turn instruction icon.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R

val RoadmapIntermediateItemLambda: @Composable () -> Unit = {
    RoadmapIntermediateItem("Tourner à droite", 32, R.drawable.ic_instruction_right_navigation_classic)
}
