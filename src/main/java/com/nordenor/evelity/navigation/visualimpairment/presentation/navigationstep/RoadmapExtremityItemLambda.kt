/*
 * Composable lambda that draws one extremity roadmap item with fixed text and a false flag.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.compose.runtime.Composable

val RoadmapExtremityItemLambda: @Composable () -> Unit = {
    RoadmapExtremityItem("Votre position", "Bellecour", false)
}
