/*
 * Draws a back icon inside a 30dp clickable box, start-aligned, and passes taps to the caller's
 * onClick. The preview shows it under the legacy theme with a no-op handler.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun SearchBackIconButton(onClick: () -> Unit) {
    // Padding comes before size and clickable, so the 16dp start and 8dp end insets lie outside
    // the 30dp tap area, and taps on that padding do nothing. The icon sits at the start edge of
    // the box.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 8.dp)
            .size(30.dp)
            .clickable(role = Role.Button) { onClick() },
        contentAlignment = Alignment.CenterStart
    ) {
        // Tinted with the theme's onPrimary color rather than the surrounding content color.
        Icon(
            painter = painterResource(id = R.drawable.ic_back),
            contentDescription = stringResource(id = R.string.all_back),
            tint = MaterialTheme.colors.onPrimary
        )
    }
}

@Preview
@Composable
fun SearchBackIconButtonPreview() {
    EvelityThemeLegacy {
        SearchBackIconButton {}
    }
}
