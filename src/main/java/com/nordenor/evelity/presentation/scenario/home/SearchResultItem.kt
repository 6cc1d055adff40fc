/*
 * Draws one search result row: a title, an optional subtitle and a divider stacked top-to-bottom
 * in a full-width column, with a preview inside the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * textColor colours both texts but not the divider. With onClick null the row has no click
 * handling, and with contentDescription null the texts keep their own semantics.
 */
@Composable
fun SearchResultItem(
    title: String,
    subtitle: String?,
    textColor: Color = MaterialTheme.colors.onBackground,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // Modifiers apply outside-in, so the 6dp bottom padding comes before clickable and that strip
    // is not part of the click target. The remember is keyed on contentDescription, so the
    // semantics lambda is rebuilt only when the description changes.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 6.dp)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .then(
                if (contentDescription != null)
                    Modifier.clearAndSetSemantics(
                        // replaces the children's semantics with the given description
                        remember<SemanticsPropertyReceiver.() -> Unit>(contentDescription) {
                            { this.contentDescription = contentDescription }
                        }
                    )
                else Modifier
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and subtitle share the same horizontal margin dimension, so their left edges line
        // up.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
            color = textColor,
            style = MaterialTheme.typography.body1
        )
        // A null subtitle leaves no second Text, so the row is just the title plus the divider.
        subtitle?.let {
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.all_margin_horizontal),
                        end = dimensionResource(id = R.dimen.all_margin_horizontal)
                    ),
                color = textColor,
                style = MaterialTheme.typography.caption
            )
        }
        // The divider has no horizontal margin, so it spans the full width, with a 14dp gap above
        // it and a colour fixed to onBackground.
        Divider(
            modifier = Modifier
                .padding(top = 14.dp),
            color = MaterialTheme.colors.onBackground,
            thickness = 2.dp
        )
    }
}

/**
 * The preview passes only title and subtitle, so it shows the row without click handling or a
 * custom description.
 */
@Preview
@Composable
fun SearchResultItemPreview() {
    EvelityThemeLegacy {
        SearchResultItem(
            title = "Title",
            subtitle = "Subtitle"
        )
    }
}
