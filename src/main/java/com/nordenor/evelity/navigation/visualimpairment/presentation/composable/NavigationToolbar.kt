/*
 * Draws the navigation screen's top bar with up to three icon buttons: an optional lock button on
 * the left, a repeat button, and an optional restart button at the right end. The caller owns all
 * state and passes in flags and callbacks. The composable keeps no state of its own and only turns
 * those flags into visibility, enabled state and tints. One flag, showRightHeadingColors, switches
 * the bar background and the repeat and restart tints together. Taps on lock and repeat play
 * haptic feedback through the host view before their callback runs.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.composable.getDisabledItem

/**
 * Every button gets this fixed width, so each button slot keeps the same size whether or not the
 * lock or restart button is present.
 */
private val iconWidth = 56.dp

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NavigationToolbar(
    isRepeatButtonEnabled: Boolean,
    onRepeatClick: () -> Unit,
    onRepeatLongClick: () -> Unit,
    showLockIcon: Boolean,
    isLockButtonEnabled: Boolean,
    onLockClick: () -> Unit,
    showRightHeadingColors: Boolean,
    showRestartButton: Boolean,
    onRestartButtonClick: () -> Unit,
) {
    // The host view is read during composition, and the click lambdas below capture it to play
    // haptic feedback. FLAG_IGNORE_VIEW_SETTING keeps the view's own haptic setting from
    // suppressing that feedback.
    val view = LocalView.current
    // The background depends only on the heading flag; the enabled flags do not change it.
    val backgroundColor =
        if (showRightHeadingColors) {
            // This fixed color applies only while showRightHeadingColors is true.
            Color(0xFF00AB4E)
        } else {
            MaterialTheme.colors.background
        }

    Box(
        contentAlignment = Alignment.BottomCenter,
    ) {
        TopAppBar(
            backgroundColor = backgroundColor,
            elevation = 0.dp,
            contentPadding = PaddingValues(0.dp),
        ) {
            // When this flag is false no slot is reserved, and the spacer below still keeps the
            // repeat and restart buttons at the right end.
            if (showLockIcon) {
                val tint =
                    if (isLockButtonEnabled) {
                        MaterialTheme.colors.primary
                    } else {
                        MaterialTheme.colors.onBackground
                    }
                // One string serves as both the icon's spoken description and the label of the
                // custom accessibility click action, so both read the same.
                val iconLockAccessibilityDescription = stringResource(R.string.navigation_toolbar_lock_icon_accessibility_description)

                IconButton(
                    onClick = {
                        view.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING,
                        )
                        onLockClick()
                    },
                    modifier =
                        Modifier
                            .width(iconWidth)
                            .semantics {
                                // This accessibility click action calls onLockClick directly,
                                // without the haptic feedback a touch tap plays. Returning true
                                // reports the action as handled.
                                onClick(label = iconLockAccessibilityDescription) {
                                    onLockClick()
                                    true
                                }
                            },
                    enabled = isLockButtonEnabled,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_lock_open_primary),
                        contentDescription = iconLockAccessibilityDescription,
                        tint = tint,
                    )
                }
            }

            // The tint comes from two flags. For example, showRightHeadingColors = true with
            // isRepeatButtonEnabled = false falls through to the else branch and uses the theme's
            // disabled item color. The same heading flag with the button enabled gives
            // hint_of_red.
            val soundTint: Color
            when {
                !showRightHeadingColors && isRepeatButtonEnabled ->
                    soundTint = MaterialTheme.colors.primary
                !showRightHeadingColors && !isRepeatButtonEnabled ->
                    soundTint = MaterialTheme.colors.onBackground
                showRightHeadingColors && isRepeatButtonEnabled ->
                    soundTint = colorResource(R.color.hint_of_red)
                else ->
                    soundTint = MaterialTheme.colors.getDisabledItem()
            }
            // The weighted spacer takes all free width in the bar's row, pushing the repeat and
            // restart buttons to the right edge.
            Spacer(Modifier.weight(1f))

            val onClickLabel = stringResource(R.string.content_description_button_repeat_click)
            val onLongClickLabel = stringResource(R.string.content_description_button_repeat_long_click)
            // A long press plays LONG_PRESS feedback and a tap plays VIRTUAL_KEY, so the two
            // actions feel different.
            // The button's own click handler, which takes a touch tap, and the combinedClickable's
            // onClick run the same tap.
            val onRepeatTap = {
                view.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING,
                )
                onRepeatClick()
            }
            // Both the IconButton and the combinedClickable take isRepeatButtonEnabled. When it is
            // false, neither a tap nor a long press fires, and the icon shows the disabled tint
            // chosen above.
            IconButton(
                onClick = onRepeatTap,
                modifier =
                    Modifier
                        .width(iconWidth)
                        .combinedClickable(
                            enabled = isRepeatButtonEnabled,
                            onClickLabel = onClickLabel,
                            role = Role.Button,
                            onLongClickLabel = onLongClickLabel,
                            onLongClick = {
                                view.performHapticFeedback(
                                    HapticFeedbackConstants.LONG_PRESS,
                                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING,
                                )
                                onRepeatLongClick()
                            },
                            onClick = onRepeatTap,
                        ),
                enabled = isRepeatButtonEnabled,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_sound),
                    contentDescription = stringResource(R.string.content_description_button_repeat),
                    tint = soundTint,
                )
            }

            if (showRestartButton) {
                // The restart tint depends only on the heading flag, not on whether the button is
                // enabled.
                val restartTint =
                    if (showRightHeadingColors) {
                        colorResource(R.color.hint_of_red)
                    } else {
                        MaterialTheme.colors.primary
                    }

                // The enabled state follows isLockButtonEnabled. This tap calls
                // onRestartButtonClick with no haptic feedback, unlike the lock and repeat
                // buttons.
                IconButton(
                    onClick = onRestartButtonClick,
                    modifier = Modifier.width(iconWidth),
                    enabled = isLockButtonEnabled,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_repeat),
                        contentDescription = stringResource(R.string.all_restart),
                        tint = restartTint,
                    )
                }
            }
        }
    }
}

/**
 * This preview hides the lock and uses neutral colors. The restart button appears but is disabled,
 * because its enabled state follows isLockButtonEnabled = false.
 */
@Preview
@Composable
fun NavigationToolbarPreview() {
    EvelityTheme {
        NavigationToolbar(
            isRepeatButtonEnabled = true,
            isLockButtonEnabled = false,
            showRightHeadingColors = false,
            onRepeatLongClick = {},
            onRepeatClick = {},
            showLockIcon = false,
            onLockClick = {},
            showRestartButton = true,
            onRestartButtonClick = {},
        )
    }
}

/**
 * This preview shows the lock button enabled, so lock and restart both render active with the
 * primary tint.
 */
@Preview
@Composable
fun NavigationToolbarLockPreview() {
    EvelityTheme {
        NavigationToolbar(
            isRepeatButtonEnabled = true,
            isLockButtonEnabled = true,
            showRightHeadingColors = false,
            onRepeatLongClick = {},
            onRepeatClick = {},
            showLockIcon = true,
            onLockClick = {},
            showRestartButton = true,
            onRestartButtonClick = {},
        )
    }
}

/**
 * This preview shows the heading colors: the fixed background, with repeat and restart tinted
 * hint_of_red and the lock hidden.
 */
@Preview
@Composable
fun NavigationToolbarRightHeadingPreview() {
    EvelityTheme {
        NavigationToolbar(
            isRepeatButtonEnabled = true,
            isLockButtonEnabled = false,
            showRightHeadingColors = true,
            onRepeatLongClick = {},
            onRepeatClick = {},
            showLockIcon = false,
            onLockClick = {},
            showRestartButton = true,
            onRestartButtonClick = {},
        )
    }
}
