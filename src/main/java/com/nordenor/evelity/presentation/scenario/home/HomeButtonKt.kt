/*
 * Previews HomeButton with a no-op click handler, a placeholder label and a drawable resource
 * looked up through R.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.R

/**
 * The icon is a resource ID, so it must exist in the app's drawables for the preview to render.
 */
@Composable
@Preview(showBackground = true)
private fun HomeButtonPrev() = HomeButton(
    onClick = { },
    text = "Button",
    iconResource = R.drawable.ic_destinations
)
