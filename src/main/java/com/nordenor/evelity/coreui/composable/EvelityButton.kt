/*
 * Builds three button styles on Material Button: a pill-shaped legacy button with a trailing
 * arrow, a filled button, and a flat outlined button, the last two with an optional leading icon.
 * Each forwards onClick, modifier, enabled, colors and contentPadding straight to Button. The
 * filled and outlined defaults read EvelityTheme colours, shapes and typography in the caller's
 * composition, so the previews wrap them in EvelityTheme. The legacy one uses EvelityThemeLegacy.
 * The lambdas and previews render each style with placeholder labels and no-op clicks.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.R
import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * Uses a fixed label and fills the width; the second lambda adds the ic_location leading icon.
 */
internal val evelityButtonLambda1: @Composable () -> Unit = { EvelityLegacyButton(onClick = {}, text = "C'est parti", modifier = Modifier.fillMaxWidth()) }

internal val evelityButtonLambda2: @Composable () -> Unit = { EvelityButton(onClick = {}, text = "C'est parti", iconRes = R.drawable.ic_location) }

@Composable
fun EvelityLegacyButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    displayIcon: Boolean = true,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
    colors: ButtonColors = ButtonDefaults.buttonColors(),
) {
    // 40dp corners on a button about 50dp tall (16dp padding above and below) make fully rounded
    // ends.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(40.dp),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The 4dp bottom padding makes the text's box taller. Because Button centres its row
        // vertically, the text then sits slightly higher beside the icon.
        Text(
            text = text,
            modifier = Modifier.padding(bottom = 4.dp),
        )
        if (displayIcon) {
            // The tint is fixed to MaterialTheme.colors.onPrimary, so passing different
            // colors recolours the text but not this icon.
            Icon(
                painter = painterResource(R.drawable.ic_next),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp),
                tint = MaterialTheme.colors.onPrimary,
            )
        }
    }
}

/**
 * The default colours pair the interactivePrimary background with baseContrast content. A caller
 * passing colors replaces both.
 */
@Composable
fun EvelityButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    iconRes: Int? = null,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = EvelityTheme.colors.interactivePrimary,
        contentColor = EvelityTheme.colors.baseContrast,
    ),
    contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
) {
    // Uses 16dp corners instead of the legacy 40dp, with the default Button elevation.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(16.dp),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The icon is drawn only when iconRes is non-null, before the text with an 8dp gap. With
        // no tint given, it follows the content colour Button provides from colors.
        iconRes?.let {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
            )
        }
        Text(
            text = text,
            style = EvelityTheme.typography.bodyLargeBold,
        )
    }
}

@Composable
fun EvelityOutlinedButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    iconRes: Int? = null,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = EvelityTheme.colors.backgroundElevated,
        contentColor = EvelityTheme.colors.contentPrimary,
    ),
    contentPadding: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    borderColor: Color = EvelityTheme.colors.borderInteractive,
) {
    // Zero default elevation makes the button flat. The 2dp border in borderColor outlines it, and
    // the shape comes from the theme instead of a fixed radius.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = EvelityTheme.shapes.button,
        border = BorderStroke(2.dp, borderColor),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // Same optional leading icon as EvelityButton, tinted by contentPrimary unless colors is
        // overridden.
        iconRes?.let {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = 8.dp),
            )
        }
        // Same typography as EvelityButton, so the two styles differ only in colours, border,
        // shape and elevation.
        Text(
            text = text,
            style = EvelityTheme.typography.bodyLargeBold,
        )
    }
}

/**
 * Renders the legacy button with its default trailing arrow under EvelityThemeLegacy.
 */
@Preview(showBackground = true)
@Composable
fun EvelityLegacyButtonPreview() {
    EvelityThemeLegacy {
        EvelityLegacyButton(
            text = "Let's go!",
            onClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun EvelityButtonLightPreview() {
    EvelityTheme {
        EvelityButton(
            text = "Let's go!",
            onClick = {},
        )
    }
}

/**
 * Identical to the light preview except for the night uiMode flag, so any difference in appearance
 * comes from how EvelityTheme reacts to it.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun EvelityButtonDarkPreview() {
    EvelityTheme {
        EvelityButton(
            text = "Let's go!",
            onClick = {},
        )
    }
}

@Preview(showBackground = true)
@Composable
fun EvelityOutlinedButtonLightPreview() {
    EvelityTheme {
        EvelityOutlinedButton(
            text = "Continue",
            onClick = {},
        )
    }
}

/**
 * Night-mode counterpart of the outlined light preview above.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun EvelityOutlinedButtonDarkPreview() {
    EvelityTheme {
        EvelityOutlinedButton(
            text = "Continue",
            onClick = {},
        )
    }
}
