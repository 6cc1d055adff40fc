/*
 * Draws a close icon inside a 50dp clickable box, end-aligned with 16dp of outer end spacing, and
 * hands onClick straight to clickable. The preview renders it under the legacy theme with an empty
 * handler.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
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
fun SearchClearIconButton(onClick: () -> Unit) {
    // Because padding precedes size and clickable, only the 50dp square is tappable. That is a
    // larger target than the 30dp back button, and the icon hugs the box's end edge.
    Box(
        modifier = Modifier
            .padding(start = 8.dp, end = 16.dp)
            .size(50.dp)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.CenterEnd
    ) {
        // No tint is passed, so the icon uses Icon's default tint, taken from the surrounding
        // content color.
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(id = R.string.search_clean_button_accessibility)
        )
    }
}

@Preview
@Composable
fun SearchClearIconButtonPreview() {
    EvelityThemeLegacy {
        SearchClearIconButton { }
    }
}
