/*
 * Draws a square, toggleable tile with an icon above a centred label, and a preview of it. The
 * tile keeps no state of its own: the caller passes isSelected and gets taps through
 * onSelectionChanged. That flag swaps the fill between a light and a dark colour.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.onboarding.R

/**
 * The tile passes isSelected straight to toggleable and ignores the Boolean that toggleable hands
 * back. The caller must flip its own state in onSelectionChanged, or the tile never changes look.
 * With the defaults the tile stays unselected and does nothing.
 */
@Composable
fun GuidingPreferenceItem(
    name: String,
    @DrawableRes icon: Int,
    isSelected: Boolean = false,
    onSelectionChanged: () -> Unit = {}
) {
    // The border uses the same light colour as the selected fill, so it only shows as an outline
    // on the dark unselected tile. The padding comes after toggleable, so it insets the content
    // but stays inside the 140 dp touch area.
    Surface(
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(2.dp, Color(0xfffaf8f8)),
        color = if (isSelected) Color(0xfffaf8f8) else Color(0xff151414),
        elevation = 8.dp,
        modifier = Modifier
            .size(140.dp, 140.dp)
            .toggleable(
                value = isSelected,
                onValueChange = { onSelectionChanged() }
            )
            .padding(horizontal = 4.dp, vertical = 2.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                modifier = Modifier
                    .width(25.dp)
                    .height(25.dp),
                painter = painterResource(id = icon),
                contentDescription = ""
            )
            // Text colour is the inverse of the surface colour
            Text(
                modifier = Modifier.padding(8.dp),
                textAlign = TextAlign.Center,
                text = name,
                style = MaterialTheme.typography.subtitle2,
                color = if (isSelected) Color(0xff151414) else Color(0xfffaf8f8),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GuidingPreferenceItemPreview() {
    EvelityThemeLegacy {
        // The third positional argument is isSelected = true, so the preview shows the light
        // selected state, with the no-op callback.
        GuidingPreferenceItem("Soleil", icon = R.drawable.ic_sun, true)
    }
}
