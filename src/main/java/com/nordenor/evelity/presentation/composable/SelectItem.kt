/*
 * Draws a full-width list row with a label, an optional "current" marker, a trailing icon and a
 * bottom divider. Clicking and a merged accessibility label are added only when their parameters
 * are given. A preview wraps one row in the legacy theme.
 */
package com.nordenor.evelity.presentation.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun SelectItem(
    text: String,
    textColor: Color = MaterialTheme.colors.onBackground,
    @DrawableRes icon: Int = com.nordenor.evelity.coreui.R.drawable.ic_next,
    iconColor: Color = MaterialTheme.colors.primary,
    onItemClicked: (() -> Unit)? = null,
    contentDescription: String? = null,
    isCurrent: Boolean = false,
) {
    // The Box height comes from the Row, so the BottomStart-aligned Divider is drawn over the
    // row's bottom edge rather than below it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomStart,
    ) {
        // Padding comes before clickable in the chain, so the 24dp side and 20dp vertical margins
        // sit outside the tappable area and its ripple.
        var rowModifier = Modifier
            .padding(
                horizontal = 24.dp,
            )
            .padding(top = 20.dp, bottom = 20.dp)
        // With a null callback the row gets no clickable modifier, so it is neither tappable nor
        // exposed as an action.
        onItemClicked?.let { rowModifier = rowModifier.then(Modifier.clickable(onClick = onItemClicked)) }
        // clearAndSetSemantics drops the text and icons from accessibility and exposes only this
        // description for the row.
        contentDescription?.let { rowModifier = rowModifier.then(Modifier.clearAndSetSemantics { this.contentDescription = it }) }
        Row(
            modifier = rowModifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Weight 1f gives the label group all width left after the 30dp trailing icon, keeping
            // that icon at the end.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Text(
                    text = text,
                    style = MaterialTheme.typography.body1,
                    color = textColor,
                    fontWeight = when { isCurrent -> FontWeight.Bold; else -> null },
                )

                if (isCurrent) {
                    Icon(
                        painter = painterResource(R.drawable.ic_current_site),
                        contentDescription = "",
                        modifier = Modifier.padding(start = 16.dp),
                        tint = MaterialTheme.colors.onBackground,
                    )
                }
            }
            Icon(
                painter = painterResource(icon),
                contentDescription = "",
                modifier = Modifier.width(30.dp),
                tint = iconColor,
            )
        }
        Divider(
            color = MaterialTheme.colors.onBackground,
        )
    }
}

@Composable
fun SelectItemPreview() {
    // The theme supplies the MaterialTheme colors and typography that SelectItem's defaults read.
    EvelityThemeLegacy {
        SelectItem(
            text = "",
        )
    }
}
