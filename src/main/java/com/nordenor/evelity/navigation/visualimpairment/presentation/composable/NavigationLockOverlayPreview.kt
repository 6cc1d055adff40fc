/*
 * Shows NavigationLockOverlay in the preview pane with a lock handler that does nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun NavigationLockOverlayPreview() {
    NavigationLockOverlay(
        onLockClick = {}
    )
}
