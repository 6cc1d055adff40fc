/*
 * Draws a black layer at half opacity that fills its parent, meant to dim whatever is drawn
 * beneath it. By default it also catches clicks.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun OverlayFilling(overrideClick: Boolean = true) {
    var clickOverRideModifier = Modifier.fillMaxSize()
        .background(
            Color.Black.copy(
                alpha = 0.5F
            )
        )

    // When overrideClick is false, no click handler is added, so only the dimming is applied.
    if (overrideClick) {
        // Swallows clicks so they don't reach the content underneath
        clickOverRideModifier = clickOverRideModifier.then(
            Modifier.clickable(
                onClick = {})
        )
    }

    Box(clickOverRideModifier)
}
