/*
 * Composable lambda that draws one selected roadmap item with a fixed right-turn label and icon.
 * Unlike the intermediate item, it passes no number.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R

val RoadmapSelectedItemLambda: @Composable () -> Unit = {
    RoadmapSelectedItem("Tourner à droite", R.drawable.ic_instruction_right_navigation_classic)
}
