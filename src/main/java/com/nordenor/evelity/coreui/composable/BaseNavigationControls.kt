/*
 * Draws a full-width white bottom bar with rounded top corners holding one row of three parts: a
 * map-centering icon button on the left, a caller-supplied content slot in the middle and a close
 * button on the right. Clicks are not handled here; both buttons pass straight to the callbacks
 * the caller supplies, and only the left button can be disabled. A preview and three composable
 * lambda values reuse the bar.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

/** Diameter of the round buttons placed in the navigation bar. */
val DefaultButtonDiameterSize = 56.dp

/**
 * Base navigation content
 * @param modifier defines parent [BaseNavigationControls] layout. The layout always spans the max parent width.
 * @param onQuitButtonClick close button navigation bar
 * @param onArrowButtonClick center map on user button navigation bar
 * @param isArrowButtonEnabled [onArrowButtonClick] is enable or disable
 * @param content content displayed on navigation bar
 */
@Composable
fun BaseNavigationControls(
    modifier: Modifier = Modifier,
    onQuitButtonClick: () -> Unit,
    onArrowButtonClick: () -> Unit,
    isArrowButtonEnabled: Boolean,
    content: @Composable () -> Unit = {},
) {
    // Both icons use this one tint, so the left and right buttons always match.
    val codGray = Color(0xFF151414)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp)
            )
            .padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When isArrowButtonEnabled is false, IconButton ignores clicks, so onArrowButtonClick is
        // not called; the close button has no such switch and is always clickable.
        IconButton(
            onClick = onArrowButtonClick,
            enabled = isArrowButtonEnabled
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_where_am_i_navigation),
                contentDescription = stringResource(id = R.string.navigation_map_center_on_user_content_description),
                tint = codGray
            )
        }
        // weight(1f) makes this inner row take all the width left over after the two buttons, so
        // the content is centered between them instead of pushing the close button aside; with
        // empty content the buttons still sit at the two ends.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Children line up with the top of this row, while the outer row centers this whole
            // row vertically against the buttons.
            content()
        }
        IconButton(
            onClick = onQuitButtonClick
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_close_navigation),
                contentDescription = stringResource(id = R.string.content_description_leave_screen),
                tint = codGray
            )
        }
    }
}

/**
 * Shows the bar with the left button disabled and one end-navigation button, sized to
 * DefaultButtonDiameterSize, in the middle slot.
 */
@DefaultPreviews
@Composable
fun BaseNavigationControlsPreview() {
    EvelityTheme {
        BaseNavigationControls(
            onQuitButtonClick = { },
            onArrowButtonClick = { },
            isArrowButtonEnabled = false,
        ) {
            IconButton(
                modifier = Modifier.size(DefaultButtonDiameterSize),
                onClick = { },
                enabled = true,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_end_navigation),
                    contentDescription = stringResource(id = R.string.navigation_map_center_on_user_content_description)
                )
            }
        }
    }
}

/**
 * Composable value that emits nothing.
 */
internal val navigationControlsLambda1: @Composable () -> Unit = { }

internal val navigationControlsLambda2: @Composable () -> Unit = { }

/**
 * Renders the bar with the arrow button enabled and navigationControlsLambda2, which draws
 * nothing, as the middle content, so only the two side buttons appear.
 */
internal val navigationControlsLambda3: @Composable () -> Unit = { BaseNavigationControls(
    onArrowButtonClick = {},
    onQuitButtonClick = {},
    isArrowButtonEnabled = true,
    content = navigationControlsLambda2
) }
