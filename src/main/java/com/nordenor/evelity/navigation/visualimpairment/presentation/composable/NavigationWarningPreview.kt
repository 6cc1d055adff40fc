/*
 * Shows NavigationWarning with its default arguments in the design-time preview pane.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "VIP Navigation Warning View")
@Composable
fun NavigationWarningPreview() {
    NavigationWarning()
}
