/*
 * Draws a flat, pill-shaped Material button with a tinted leading icon and a text label, for the
 * home screen. The caller supplies the click handler, label and drawable id. All colours are read
 * from the current MaterialTheme, including the cardOutline and cardIcon extensions, so the button
 * has to be placed inside a theme, as the preview does.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.cardIcon
import com.nordenor.evelity.coreui.composable.cardOutline

@Composable
fun HomeButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    @DrawableRes iconResource : Int
) {
    val shape = RoundedCornerShape(40.dp)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.surface,
        contentColor = MaterialTheme.colors.onSurface
    )
    // Only the resting elevation is set to zero, so pressed and other states keep the
    // ButtonDefaults values.
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp
    )
    // With no resting shadow, this 1dp outline is what separates the button from a background of
    // the same surface colour.
    val border = BorderStroke(1.dp, MaterialTheme.colors.cardOutline)
    val contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp)

    Button(
        // Custom parameters
        modifier = modifier,
        elevation = elevation,
        border = border,
        contentPadding = contentPadding,
        onClick = onClick,
        shape = shape,
        colors = colors
    ) {
        // contentDescription is null because the icon is decorative and the label carries the
        // meaning for accessibility.
        Icon(
            painter = painterResource(id = iconResource),
            contentDescription = null,
            modifier = Modifier.padding(end = 8.dp),
            tint = MaterialTheme.colors.cardIcon
        )
        // The Button content is a RowScope, so weight(1f) lets the label take all the width left
        // after the icon.
        Text(
            modifier = Modifier
                .padding(bottom = 4.dp)
                .weight(1f),
            text = text
        )
    }
}

/**
 * The preview wraps the button in EvelityThemeLegacy because the button reads its colours from the
 * theme.
 */
@Preview
@Composable
fun HomeButtonPreview() {
    EvelityThemeLegacy {
        HomeButton(
            onClick = { },
            text = "hola",
            iconResource = R.drawable.ic_eye
        )
    }
}
