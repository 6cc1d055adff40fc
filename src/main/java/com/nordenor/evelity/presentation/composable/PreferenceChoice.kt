/*
 * Renders a vertical list of single-choice rows, one per PreferenceChoiceItem, each showing a
 * title, an optional subtitle and a radio button that mirrors isSelected. No selection state is
 * held here: each row reports taps through its item's onClick, and the caller must recompose with
 * updated isSelected values before the display changes. Whether a row can be selected depends on
 * both the item's flag and the Context-based screen reader check. A divider follows any row whose
 * item asks for one.
 */
package com.nordenor.evelity.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.isScreenReaderOn

@Composable
fun PreferenceChoice(items: List<PreferenceChoiceItem>) {
    // Context is read once per composition and used only for the isScreenReaderOn check below.
    val context = LocalContext.current
    Column {
        items.forEach { item ->
            val textColor = if (item.isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onBackground
            val baseModifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)

            // Both conditions must hold: a flagged item stays selectable when isScreenReaderOn
            // returns false, and an unflagged item is always selectable.
            val itemModifier = if (item.isIgnoredByScreenReaders && context.isScreenReaderOn()) {
                // With a screen reader on, the row is not selectable and exposes no semantics.
                baseModifier.then(Modifier.clearAndSetSemantics {})
            } else {
                // selectable gives the whole row click handling and a selected state in its
                // semantics, which is why the RadioButton below needs no click handler.
                baseModifier.then(
                    Modifier.selectable(
                        selected = item.isSelected,
                        onClick = item.onClick
                    )
                )
            }
            Row(
                modifier = itemModifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text all the width the radio button leaves, so a long title
                // wraps instead of pushing the button off the row.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            start = dimensionResource(R.dimen.all_margin_start) + 12.dp,
                            end = 8.dp
                        )
                ) {
                    Text(
                        text = item.title,
                        color = textColor,
                        style = MaterialTheme.typography.body1,
                    )
                    item.subtitle?.let {
                        Text(
                            text = it,
                            color = textColor,
                            style = MaterialTheme.typography.caption
                        )
                    }
                }
                // With onClick set to null the button only displays state; a handler here would
                // add a second tap target inside the row.
                RadioButton(
                    selected = item.isSelected,
                    onClick = null,
                    modifier = Modifier.padding(top = 24.dp, end = dimensionResource(R.dimen.all_margin_end) + 24.dp, bottom = 24.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colors.primary,
                        unselectedColor = MaterialTheme.colors.onBackground,
                    )
                )
            }
            // The divider is drawn after its own row, so on the last item it sits below the list
            // rather than between rows.
            if (item.shouldDisplayDivider) {
                Divider(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(R.dimen.all_margin_horizontal)
                    ),
                    color = MaterialTheme.colors.onBackground.copy(alpha = 0.5f)
                )
            }
        }
    }
}

@Preview
@Composable
fun PreferenceChoicePreview() {
    // Shows one selected and one unselected item, with a divider only under the second.
    EvelityThemeLegacy {
        PreferenceChoice(
            items = listOf(
                PreferenceChoiceItem(
                    title = "Title Preview",
                    subtitle = "Subtitle Preview",
                    isSelected = true,
                    onClick = {}
                ),
                PreferenceChoiceItem(
                    title = "Title Preview",
                    subtitle = "Subtitle Preview",
                    isSelected = false,
                    shouldDisplayDivider = true,
                    onClick = {}
                ),
            )
        )
    }
}
