/*
 * Shows NavigationLoading, which takes no arguments, in the preview pane.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun NavigationLoadingPreview() {
    NavigationLoading()
}
