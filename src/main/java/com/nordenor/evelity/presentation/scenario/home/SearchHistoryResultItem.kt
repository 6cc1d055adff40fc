/*
 * Draws one search-history entry as a full-width, flat card with a title line and an optional
 * subtitle line. Click handling and an accessibility description are added to the card only when
 * their parameters are non-null.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * The default text color is the theme background, while the card fill is onBackground, so the
 * usual color pairing is inverted.
 */
@Composable
fun SearchHistoryResultItem(
    title: String,
    subtitle: String?,
    textColor: Color = MaterialTheme.colors.background,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null
) {
    // When onClick is null, no clickable modifier is added, so the card has no click action or
    // click feedback.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 6.dp)
            .let { modifier ->
                if (onClick != null) modifier.then(Modifier.clickable(onClick = onClick)) else modifier
            }
            .let { modifier ->
                // A given description replaces the semantics of the whole item
                if (contentDescription != null) {
                    // The local copy gives the lambda a name distinct from the semantics property
                    // it assigns.
                    val description: String = contentDescription
                    modifier.then(Modifier.clearAndSetSemantics { this.contentDescription = description })
                } else {
                    modifier
                }
            },
        backgroundColor = MaterialTheme.colors.onBackground,
        contentColor = textColor,
        elevation = 0.dp
    ) {
        // Only 14dp of top padding is set here; the matching 14dp at the bottom comes from the
        // subtitle, so a title-only card has no bottom spacing.
        Column(
            modifier = Modifier
                .padding(top = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal)),
                style = MaterialTheme.typography.body1
            )
            // A null subtitle drops the second line and its bottom padding entirely.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.all_margin_horizontal),
                            end = dimensionResource(R.dimen.all_margin_horizontal),
                            bottom = 14.dp
                        ),
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
}

/**
 * The preview uses the defaults: no click action, and no description, so screen readers get the
 * text of both lines.
 */
@Preview
@Composable
fun SearchHistoryResultItemPreview() {
    EvelityThemeLegacy {
        SearchHistoryResultItem("Método algo algo caption", "Subtítulo algo algo body")
    }
}
