/*
 * Draws a rounded, toggleable label whose fill and text colors swap when selected, with a check
 * icon shown only while selected. The chip keeps no state: the caller passes isSelected and must
 * flip it in onSelectionChanged, or a tap changes nothing on screen.
 */
package com.nordenor.evelity.onboarding.presentation.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.onboarding.R

@Composable
fun Chip(
    name: String,
    isSelected: Boolean = false,
    onSelectionChanged: () -> Unit = { }
) {
    // The fill uses the light color when selected and the dark one otherwise, and the text always
    // takes the other color so it contrasts with the fill.
    val unselectedColor = Color(0xFF151414)
    val selectedColor = Color(0xFFFAF8F8)
    // The border is light in both states, so an unselected chip shows a light outline around its
    // dark fill.
    Surface(
        modifier = Modifier.padding(8.dp),
        shape = RoundedCornerShape(16.dp),
        color = if (isSelected) selectedColor else unselectedColor,
        border = BorderStroke(2.dp, selectedColor),
        elevation = 8.dp
    ) {
        // toggleable's new value is discarded, so the callback only signals that a tap happened.
        Row(
            modifier = Modifier
                .toggleable(
                    value = isSelected,
                    onValueChange = { onSelectionChanged() }
                )
                .padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isSelected) {
                // The start padding sits inside the 22dp size, so the icon draws in a 14dp-wide
                // area.
                Icon(
                    painter = painterResource(id = R.drawable.ic_validate),
                    contentDescription = "",
                    modifier = Modifier
                        .width(22.dp)
                        .height(22.dp)
                        .padding(start = 8.dp)
                )
            }
            // The two paddings add up to 12dp on each side and 8dp above and below, plus the row's
            // 4dp on each side.
            Text(
                text = name,
                modifier = Modifier
                    .padding(8.dp)
                    .padding(horizontal = 4.dp),
                color = if (isSelected) unselectedColor else selectedColor,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}

@Preview
@Composable
fun ChipPreview() {
    EvelityThemeLegacy {
        Chip(name = "Thème clair", isSelected = true)
    }
}
