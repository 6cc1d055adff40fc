/*
 * Draws one round, selectable theme swatch: a 75 dp circle filled with the given background
 * colour, with a short label centred inside it. The outline is 1 dp thick and grows to 4 dp when
 * isCurrentTheme is true, so the active theme stands out. Screen readers announce the long
 * description on the circle while the label stays silent, and tapping the circle calls
 * onThemeChanged. A preview shows a selected sample inside EvelityThemeLegacy.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.display

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun ThemeChoice(
    shortDescription: String,
    longDescription: String,
    isCurrentTheme: Boolean,
    borderColor: Color,
    backgroundColor: Color,
    textColor: Color,
    onThemeChanged: () -> Unit,
) {
    // Clip comes before background so the fill stays inside the circle, and the border uses the
    // same CircleShape so it follows that edge.
    val modifier = Modifier
        .size(75.dp)
        .clip(CircleShape)
        .background(backgroundColor)
        .border(
            border = BorderStroke(
                if (isCurrentTheme) 4.dp else 1.dp,
                borderColor
            ),
            shape = CircleShape
        )
        .semantics {
            // This is the only text announced for the swatch, because the child Text clears its
            // own semantics.
            contentDescription = longDescription
        }
        .selectable(
            selected = isCurrentTheme,
            onClick = onThemeChanged
        )

    // TopStart applies only to children without their own alignment, and the Text overrides it
    // with Center.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The 4 dp bottom padding enlarges the Text's measured box below the glyphs, so centring
        // that box lifts the label slightly above the exact middle.
        Text(
            text = shortDescription,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(bottom = 4.dp)
                // The parent's long description is announced instead of this short label
                .clearAndSetSemantics { },
            color = textColor,
            style = MaterialTheme.typography.body1
        )
    }
}

@Preview
@Composable
fun ThemeChoicePreview() {
    EvelityThemeLegacy {
        // With isCurrentTheme set to true, the preview shows the thicker 4 dp border.
        ThemeChoice(
            shortDescription = "L",
            longDescription = "Light theme",
            isCurrentTheme = true,
            borderColor = Color.White,
            backgroundColor = Color.Black,
            textColor = Color.White,
            onThemeChanged = {},
        )
    }
}
