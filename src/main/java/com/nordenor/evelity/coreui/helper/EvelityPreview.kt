package com.nordenor.evelity.coreui.helper

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a screen on the screen background, with the system UI around it.
 */
@Preview(showBackground = true, showSystemUi = true)
annotation class EvelityPreview
