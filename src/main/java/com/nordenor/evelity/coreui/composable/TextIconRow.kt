/*
 * Draws a single horizontal row with a label on the left and a tinted icon on the right, both
 * vertically centred, plus a preview that shows it with sample values.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

/**
 * The default colours and icon are read from MaterialTheme and painterResource, so they resolve
 * during composition from whatever theme encloses the call.
 */
@Composable
fun TextIconRow(
    modifier: Modifier = Modifier,
    text: String,
    textColor: Color = MaterialTheme.colors.onBackground,
    icon: Painter = painterResource(R.drawable.ic_next),
    iconColor: Color = MaterialTheme.colors.onBackground
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text all the width left after the fixed 30 dp icon, which keeps the
        // icon at the row's right end.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = textColor,
            style = MaterialTheme.typography.body1
        )
        Icon(
            painter = icon,
            contentDescription = "",
            modifier = Modifier.width(30.dp),
            tint = iconColor
        )
    }
}

@Preview
@Composable
fun TextIconRowPreview() {
    EvelityThemeLegacy {
        TextIconRow(
            text = "Preferences",
            textColor = MaterialTheme.colors.onBackground,
            icon = painterResource(R.drawable.ic_next),
            iconColor = MaterialTheme.colors.onBackground
        )
    }
}
