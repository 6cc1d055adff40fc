package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews the deviation view, with a resume callback that does nothing.
 */
@Preview(name = "NavigationDeviation(small)", showBackground = true)
@Composable
fun NavigationDeviationSmallPreview() {
    NavigationDeviation(
        onResumeAfterDeviation = {},
    )
}
