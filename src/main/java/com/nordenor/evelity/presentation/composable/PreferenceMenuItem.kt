/*
 * Draws one full-width, tappable settings row from a SettingMenuItemWrapper, showing its icon
 * resource tinted in the theme's primary colour, then its title string resource.
 */
package com.nordenor.evelity.presentation.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

@Composable
fun SettingMenuItem(item: SettingMenuItemWrapper) {
    // Because clickable is applied before padding, the 32 dp vertical padding lies inside the tap
    // area, so the whole tall row responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = item.onClick)
            .padding(vertical = 32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null content description marks the icon as decorative, so accessibility services
        // announce only the title.
        Icon(
            painter = painterResource(id = item.icon),
            contentDescription = null,
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.all_margin_start)),
            tint = MaterialTheme.colors.primary
        )
        // weight(1f) gives the title all the width left after the icon, so long titles wrap inside
        // the row.
        Text(
            text = stringResource(id = item.title),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.all_margin_horizontal),
                )
                .weight(1f),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1
        )
    }
}
