/*
 * Draws a scrollable settings screen: privacy text, a data-collection consent switch, a block of
 * important information, and a link to the terms and conditions, followed by a preview. The screen
 * keeps no state of its own. The consent value arrives as a parameter, and each tap is passed back
 * through a callback, so the caller must change dataCollectionConsent for the switch to move. All
 * strings and margins come from the shared coreui resources.
 */
package com.nordenor.evelity.presentation.composable

import android.content.res.Configuration.UI_MODE_NIGHT_UNDEFINED
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

/**
 * dataCollectionConsent drives both the selected state of the row and the switch. The change
 * callback takes no argument, so the caller flips the stored value itself and passes the new one
 * back in.
 */
@Composable
fun LegalMentionsScreen(
    dataCollectionConsent: Boolean,
    onDataCollectionConsentChanged: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
) {
    // Scrolling is applied before the padding, so the top and bottom margins scroll with the
    // content instead of staying fixed at the edges.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .padding(
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Horizontal margins are set on each child rather than on the Column, so that the Dividers
        // below, which have no horizontal padding, can span the full width.
        Text(
            text = stringResource(R.string.settings_legal_mentions_privacy),
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal)),
        )
        Text(
            text = stringResource(R.string.settings_legal_mentions_content),
            style = MaterialTheme.typography.subtitle1,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
        )
        // The whole row is selectable, so a tap on the label or the switch fires the callback.
        // Because selectable comes before the padding, the padded area is also part of the touch
        // target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = dataCollectionConsent,
                    onClick = onDataCollectionConsentChanged
                )
                .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                .padding(top = 26.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the label all the width the switch leaves free, so a long label
            // wraps instead of pushing the switch off the row.
            Text(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .weight(1f),
                text = stringResource(R.string.settings_legal_mentions_switch_label),
                style = MaterialTheme.typography.body1,
                color = MaterialTheme.colors.onBackground,
            )
            // With onCheckedChange null, the switch only shows the state and does not handle
            // clicks itself; taps reach the callback only through the row's selectable.
            Switch(
                checked = dataCollectionConsent,
                onCheckedChange = null,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = MaterialTheme.colors.primary,
                    checkedTrackAlpha = 0.8f,
                    uncheckedThumbColor = MaterialTheme.colors.onBackground,
                    uncheckedTrackColor = MaterialTheme.colors.onBackground
                )
            )
        }
        // This Divider has no horizontal padding, so it runs edge to edge and marks the end of the
        // consent section.
        Divider(
            modifier = Modifier
                .padding(top = 16.dp),
            color = MaterialTheme.colors.onBackground
        )
        Text(
            text = stringResource(R.string.settings_legal_mentions_important_info_title),
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
        )
        Text(
            text = stringResource(R.string.settings_legal_mentions_important_info_content),
            style = MaterialTheme.typography.subtitle1,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
        )
        Divider(
            modifier = Modifier
                .padding(top = 16.dp),
            color = MaterialTheme.colors.onBackground
        )
        // A content padding of zero keeps the label lined up with the horizontal margin used by
        // the texts above.
        TextButton(
            onClick = onTermsAndConditionsClicked,
            contentPadding = PaddingValues(0.dp),
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
                .padding(top = 26.dp)
        ) {
            // The label is capped at two lines and ends with an ellipsis, so a long translation
            // cannot grow the button without limit.
            Text(
                text = stringResource(R.string.settings_legal_mentions_read_term_label),
                style = MaterialTheme.typography.subtitle2,
                color = MaterialTheme.colors.primary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The weighted Spacer fills whatever width the button's row has left between the label
            // and the caret.
            Spacer(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f)
                    .fillMaxWidth()
            )
            // A null contentDescription marks the caret as decorative, since the label already
            // says what the button does.
            Icon(
                painter = painterResource(R.drawable.caret_right),
                modifier = Modifier.height(16.dp),
                tint = MaterialTheme.colors.onBackground,
                contentDescription = null
            )
        }
    }
}

/**
 * The preview passes true for consent so the checked switch colours can be seen, and it uses empty
 * callbacks.
 */
@Preview(uiMode = UI_MODE_NIGHT_UNDEFINED)
@Composable
fun LegalMentionsScreenPreview() {
    EvelityThemeLegacy {
        LegalMentionsScreen(
            true,
            {},
            {}
        )
    }
}
