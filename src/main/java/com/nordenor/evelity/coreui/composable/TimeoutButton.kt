/*
 * Shows a rounded clickable surface with a centered content row above a thin bar that drains from
 * full to empty over a fixed time, then calls onTimeout. The bar's target starts at 1 in
 * remembered state and a LaunchedEffect sets it to 0. animateFloatAsState turns that change into a
 * linear animation whose finish listener fires the callback. Taps go only to onClick and don't
 * touch the countdown.
 */
package com.nordenor.evelity.coreui.composable

import android.content.res.Configuration
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

/**
 * Countdown length in milliseconds. With linear easing the bar loses a sixth of its width each
 * second, so at 3000 ms it reads 0.5.
 */
private const val TIMEOUT_IN_MILLIS = 6000

/**
 * The opt-in covers the Material Surface overload that takes onClick. onTimeout runs when the
 * animation reaches its target.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TimeoutButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onTimeout: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Key for the LaunchedEffect below. It is false on the first composition and is set to true at
    // the end of each composition.
    var timeout by remember { mutableStateOf(false) }
    val outlineColor by ButtonDefaults.outlinedButtonColors().contentColor(enabled = true)
    // Target of the animation. Starting at 1f makes the bar full on the first frame, before the
    // effect moves the target to 0.
    val selectionRatio = remember { mutableStateOf(1f) }
    // Interpolates from the current value toward selectionRatio over TIMEOUT_IN_MILLIS. The
    // listener is remembered per onTimeout, so a new lambda is built only when that callback
    // changes.
    val timeoutRatio by animateFloatAsState(
        selectionRatio.value,
        animationSpec = tween(TIMEOUT_IN_MILLIS, easing = LinearEasing),
        finishedListener = remember(onTimeout) {
            { onTimeout() }
        }
    )

    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        color = Color(0xFF151414),
        contentColor = Color(0xFFECEBE9),
        border = BorderStroke(2.dp, Color(0xFF4B4A47)),
    ) {
        CompositionLocalProvider(LocalContentAlpha provides outlineColor.alpha) {
            ProvideTextStyle(
                MaterialTheme.typography.button.copy(
                    color = Color(0xFFFAFAF9),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontStyle = FontStyle.Normal,
                    lineHeight = 28.sp
                )
            ) {
                ConstraintLayout(Modifier) {
                    // button is the content row and divider is the progress bar. Linking the row's
                    // bottom to the bar's top stacks the row above the bar.
                    val (button, divider) = createRefs()
                    Row(
                        modifier = Modifier
                            .defaultMinSize(
                                minWidth = ButtonDefaults.MinWidth,
                                minHeight = ButtonDefaults.MinHeight
                            )
                            .padding(16.dp)
                            .constrainAs(button) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(divider.top)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                        content = content
                    )
                    // Draws timeoutRatio as the filled fraction, so the fill shrinks from full
                    // width to none as the countdown runs.
                    LinearProgressIndicator(
                        progress = timeoutRatio,
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(divider) {
                                start.linkTo(parent.start)
                                end.linkTo(parent.end)
                                // The 2 dp margin equals the border width, so the bar sits inside
                                // the border.
                                bottom.linkTo(parent.bottom, margin = 2.dp)
                            }
                            .height(4.dp),
                        color = Color(0xFFECEBE9),
                        backgroundColor = Color(0xFF151414)
                    )
                }
            }
        }
    }
    // Drives the progress from full to empty, which starts the countdown animation
    LaunchedEffect(timeout) {
        // When the key later changes, this sets the same target again, so the running animation is
        // not restarted.
        selectionRatio.value = 0f
    }
    // This write happens during composition and changes the effect key from false to true for the
    // next composition.
    timeout = true
}

@Preview(
    name = "Light",
)
@Preview(
    name = "Dark",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun TimeoutButtonPreview() {
    // Both previews use the DEFAULT_DARK legacy theme and empty content, so they differ only in
    // uiMode.
    EvelityThemeLegacy(ThemeLegacy.DEFAULT_DARK) {
        TimeoutButton(
            onClick = { },
            onTimeout = { }) {
        }
    }
}
