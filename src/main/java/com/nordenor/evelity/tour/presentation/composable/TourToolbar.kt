/*
 * Draws a flat top bar with an optional single-line title and a repeat icon button at its end.
 * When the title is non-blank, a leading spacer as wide as the button balances it, so the weighted
 * title stays centred across the bar. When the title is blank, a weighted spacer pushes the button
 * to the end instead. The button's tint and enabled state both follow isRepeatButtonEnabled, and a
 * click plays haptic feedback before calling onRepeatClick.
 */
package com.nordenor.evelity.tour.presentation.composable

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityTheme

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TourToolbar(title: String, isRepeatButtonEnabled: Boolean, onRepeatClick: () -> Unit) {
    Box(contentAlignment = Alignment.BottomCenter) {
        TopAppBar(
            backgroundColor = MaterialTheme.colors.background,
            elevation = 0.dp,
            contentPadding = PaddingValues(0.dp),
        ) {

            // Read here because a composition local can only be read in composable scope, not
            // inside the onClick lambda.
            val view = LocalView.current

            if (title.isNotBlank()) {
                // Matches the button's width on the left (56dp on each side), so the title is
                // centred on the whole bar rather than on the space left of the button.
                Spacer(modifier = Modifier.width(iconWidth))
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colors.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
            } else {
                Spacer(modifier = Modifier.weight(1f))
            }

            val buttonModifier = Modifier.width(iconWidth)
            // The colour follows the enabled flag, so a disabled button also looks muted, in
            // onBackground.
            val buttonTint = if (isRepeatButtonEnabled) {
                MaterialTheme.colors.primary
            } else {
                MaterialTheme.colors.onBackground
            }

            IconButton(
                onClick = {
                    view.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                    )
                    onRepeatClick()
                },
                modifier = buttonModifier,
                enabled = isRepeatButtonEnabled
            ) {
                Icon(
                    painterResource(id = R.drawable.ic_repeat),
                    contentDescription = stringResource(R.string.content_description_button_repeat),
                    tint = buttonTint
                )
            }
        }
    }
}

@Preview
@Composable
fun TourToolbarPreview() {
    EvelityTheme {
        TourToolbar(title = "Tour name", isRepeatButtonEnabled = true, onRepeatClick = { })
    }
}

/**
 * Shared by the leading spacer and the button, so changing it keeps the title centred.
 */
private val iconWidth = 56.dp
