/*
 * Defines shared corner shapes. The bottom sheet rounds only its top corners and leaves the bottom
 * edge square.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object EvelityShapes {
    val button = RoundedCornerShape(16.dp)
    val bottomSheet = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    val illustrationClip = RoundedCornerShape(24.dp)
}
