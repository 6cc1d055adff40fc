/*
 * Renders one favorite as a full-width row: a title, an optional smaller subtitle and a trailing
 * tinted icon, with a divider along the bottom edge. Click handling and a replacement
 * accessibility description are attached only when their arguments are given. The preview shows
 * the item inside the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * Display a [title] with optional [subtitle] as a clickable favorite item.
 * [onClick] and [onLongClick] define the actions performed when short or long clicking
 * on the item.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun FavoriteItem(
    title: String,
    subtitle: String?,
    textColor: Color = MaterialTheme.colors.onBackground,
    iconColor: Color = MaterialTheme.colors.primary,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null
) {
    // Children of a Box are stacked, so the Divider drawn after the Row lands on the Row's bottom
    // edge because of the BottomStart alignment.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomStart) {
        // The modifier is built step by step so that items with no click handler get neither click
        // handling nor its accessibility labels.
        var modifier: Modifier = Modifier
        if (onClick != null) {
            // onLongClick only takes effect here, so it is ignored when onClick is null; the two
            // labels are what accessibility services announce for the tap and long-press actions.
            modifier = modifier.then(Modifier.combinedClickable(
                onClickLabel = stringResource(CoreR.string.navigation_button_start_content_description),
                onLongClickLabel = stringResource(CoreR.string.favorites_delete_accessibility),
                onLongClick = onLongClick,
                onClick = onClick
            ))
        }
        // Replaces the semantics of the texts inside with one description, so a screen reader
        // reads that string instead of the title and subtitle.
        if (contentDescription != null) {
            modifier = modifier.then(Modifier.clearAndSetSemantics{
                this.contentDescription = contentDescription
            })
        }
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left after the icon, which keeps the
            // icon at the end even with long titles.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimensionResource(CoreR.dimen.all_margin_start))
                    .padding(top = 20.dp, bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    color = textColor,
                    style = MaterialTheme.typography.body1
                )
                // Only a null subtitle is skipped; an empty string still adds a caption Text.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = textColor,
                        style = MaterialTheme.typography.caption
                    )
                }
            }

            // Tinted with iconColor, 30dp square, with the end margin as padding on both sides.
            Icon(
                painter = painterResource(id = R.drawable.ic_destinations),
                contentDescription = "",
                modifier = Modifier.padding(
                    horizontal = dimensionResource(CoreR.dimen.all_margin_end),
                ).size(30.dp),
                tint = iconColor
            )
        }

        Divider(
            color = MaterialTheme.colors.onBackground
        )
    }
}

@Preview
@Composable
fun FavoriteItemPreview() {
    EvelityThemeLegacy {
        // No onClick is passed, so the previewed item is not clickable and uses the theme's
        // default colors.
        FavoriteItem(
            title = "Title",
            subtitle = "Subtitle"
        )
    }
}
