/*
 * Draws the search bar's microphone icon as a tappable button that passes each click to the
 * caller's callback, with a preview in the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun SearchMicrophoneIconButton(onClick: () -> Unit) {
    // Padding comes before clickable, so the 8dp start and 16dp end spacing stays outside the
    // tappable area; Role.Button and the string resource describe it to accessibility services.
    Icon(
        modifier = Modifier
            .padding(start = 8.dp, end = 16.dp)
            .clickable(
                role = Role.Button,
                onClick = { onClick() }
            ),
        painter = painterResource(id = R.drawable.ic_microphone),
        contentDescription = stringResource(id = com.nordenor.evelity.coreui.R.string.search_voice_button_accessibility),
    )
}

@Composable
@Preview
private fun SearchMicrophoneIconButtonPreview() {
    EvelityThemeLegacy {
        // The empty lambda makes taps do nothing in the preview.
        SearchMicrophoneIconButton { }
    }
}
