/*
 * Draws a full-width settings row with a title and a switch, where tapping anywhere on the row
 * calls the caller's callback. The row keeps no state of its own, so the caller must flip
 * isSettingChecked for the switch to change.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

/**
 * A modifier passed by the caller replaces this default padding rather than adding to it, because
 * fillMaxWidth and selectable are chained after whatever modifier arrives.
 */
@Composable
fun SettingSwitch(
    modifier: Modifier = Modifier.padding(
        horizontal = dimensionResource(R.dimen.all_margin_horizontal),
        vertical = 32.dp
    ),
    settingTitle: String,
    isSettingChecked: Boolean,
    onSettingClicked: () -> Unit,
    enabled: Boolean = true
) {
    // selectable makes the whole row the click target and reports isSettingChecked as its selected
    // state. When enabled is false, taps do nothing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .selectable(
                selected = isSettingChecked,
                enabled = enabled,
                onClick = onSettingClicked
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all width the switch leaves, pushing the switch to the row's
        // end. The 32dp end padding keeps long titles from touching it, and the colour greys out
        // with enabled.
        Text(
            text = settingTitle,
            modifier = Modifier
                .padding(
                    start = 0.dp,
                    top = 0.dp,
                    end = 32.dp,
                    bottom = 0.dp
                )
                .weight(1f),
            style = MaterialTheme.typography.body1,
            color = if (enabled) MaterialTheme.colors.onBackground
            else MaterialTheme.colors.disabledItem
        )
        // The whole row handles clicks, so the switch itself only displays the state
        Switch(
            checked = isSettingChecked,
            onCheckedChange = null,
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colors.primary,
                checkedTrackAlpha = 0.8f,
                uncheckedThumbColor = MaterialTheme.colors.onBackground,
                uncheckedTrackColor = MaterialTheme.colors.onBackground,
                disabledCheckedThumbColor = MaterialTheme.colors.disabledItem,
                disabledUncheckedThumbColor = MaterialTheme.colors.disabledItem,
                disabledUncheckedTrackColor = MaterialTheme.colors.disabledItem,
            ),
            enabled = enabled
        )
    }
}

@Preview(showBackground = true)
@Composable
fun SettingSwitchPreview() {
    // Uses the default padding and enabled state, showing the checked look only.
    EvelityThemeLegacy {
        SettingSwitch(
            settingTitle = "Setting switch",
            isSettingChecked = true,
            onSettingClicked = { }
        )
    }
}
