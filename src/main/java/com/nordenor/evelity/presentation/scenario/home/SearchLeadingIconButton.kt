package com.nordenor.evelity.presentation.scenario.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.SearchMagnifyIcon

/**
 * Composable that displays a leading icon button.
 * Adapts its visible icon to the [isEditionEnabled] state.
 *
 * @param isEditionEnabled The current edition state, changes the visible icon.
 * @param onBackClick The click action of the back icon shown while edition is enabled.
 */
@Composable
fun SearchLeadingIconButton(isEditionEnabled: Boolean, onBackClick: () -> Unit) {
    // The two visibility flags are complements, so exactly one icon shows once animations settle.
    // During a toggle both stay composed while one fades out and the other fades in.
    AnimatedVisibility(
        visible = isEditionEnabled,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        SearchBackIconButton(onClick = onBackClick)
    }
    AnimatedVisibility(
        visible = !isEditionEnabled,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        SearchMagnifyIcon()
    }
}

/**
 * Previews both states: the magnifier with edition off here, the back button with edition on
 * below.
 */
@Preview
@Composable
fun SearchLeadingIconButtonPreview() {
    EvelityThemeLegacy {
        SearchLeadingIconButton(false) {

        }
    }
}

@Preview
@Composable
fun SearchLeadingIconButtonEditionPreview() {
    EvelityThemeLegacy {
        SearchLeadingIconButton(true) {

        }
    }
}
