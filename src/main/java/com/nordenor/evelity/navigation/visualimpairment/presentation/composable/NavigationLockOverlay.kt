/*
 * Draws a full-screen lock overlay with an icon and three lines of unlock instructions. A long
 * press anywhere on it gives haptic feedback and then calls the caller's callback. The root Box
 * handles both the gesture and the accessibility label, so a screen reader announces one merged
 * description for the whole overlay. Inside the Box, OverlayFilling is drawn first and a
 * ConstraintLayout places the icon above a packed vertical chain of texts. A preview renders the
 * overlay in the app theme with an empty callback.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.composable.OverlayFilling

/**
 * A composable that renders a full-screen lock overlay with unlock instructions.
 *
 * The overlay is unlocked by a long press anywhere on the screen.
 *
 * @param onLongPress The event to be performed when the long press is detected
 */
@Composable
fun NavigationLockOverlay(
    onLongPress: () -> Unit
) {
    // The hosting view is captured here so the long-press handler can trigger haptics on it.
    val view = LocalView.current
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the semantics lambda.
    val unlockText = stringResource(R.string.navigation_unlock_screen_content_description)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Only the long press is handled, so plain taps on the overlay do nothing.
                // FLAG_IGNORE_VIEW_SETTING makes the view perform the vibration even when haptic
                // feedback is disabled on that view.
                detectTapGestures(
                    onLongPress = {
                        view.performHapticFeedback(
                            HapticFeedbackConstants.LONG_PRESS,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                        )
                        onLongPress()
                    }
                )
            }
            .semantics(mergeDescendants = true) {
                // With mergeDescendants set, the child texts are folded into this node, so
                // accessibility services read this single string for the whole overlay.
                contentDescription = unlockText
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Declared before the ConstraintLayout, so it is drawn underneath the icon and texts.
        OverlayFilling(
            overrideClick = false
        )
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(id = R.dimen.all_margin_horizontal),
                    top = dimensionResource(id = R.dimen.all_margin_top),
                    end = dimensionResource(id = R.dimen.all_margin_horizontal),
                    bottom = dimensionResource(id = R.dimen.all_margin_bottom)
                )
        ) {
            val (icon, mainText, hint, exitText) = createRefs()
            Icon(
                painter = painterResource(id = R.drawable.ic_lock_closed),
                contentDescription = null,
                modifier = Modifier
                    .size(50.dp)
                    .constrainAs(icon) {
                        // The icon is centred between the parent top and the top of mainText, so
                        // it sits in whatever space the text chain leaves above it.
                        centerHorizontallyTo(parent)

                        top.linkTo(parent.top)
                        bottom.linkTo(mainText.top)
                    },
                tint = MaterialTheme.colors.onBackground
            )
            Text(
                text = stringResource(id = R.string.navigation_unlock_screen_main_text),
                modifier = Modifier
                    .constrainAs(mainText) {
                        // A bias of 0f pins the text to the start edge instead of centring it
                        // horizontally.
                        centerHorizontallyTo(parent, 0f)

                        top.linkTo(parent.top)
                        bottom.linkTo(hint.top)
                    },
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5
            )
            Text(
                text = stringResource(id = R.string.navigation_unlock_screen_tips_text),
                modifier = Modifier
                    .constrainAs(hint) {
                        centerHorizontallyTo(parent, 0f)

                        top.linkTo(mainText.bottom)
                        bottom.linkTo(exitText.top)
                    },
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.subtitle1
            )
            Text(
                text = stringResource(id = R.string.navigation_unlock_screen_exit_text),
                modifier = Modifier
                    .padding(top = 32.dp)
                    .constrainAs(exitText) {
                        centerHorizontallyTo(parent, 0f)

                        top.linkTo(hint.bottom)
                        bottom.linkTo(parent.bottom)
                    },
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5,
            )
            // The Packed style keeps the three texts together and centres the group vertically
            // between the parent's top and bottom.
            createVerticalChain(mainText, hint, exitText, chainStyle = ChainStyle.Packed)
        }
    }
}

@Preview(name = "Light", showSystemUi = true)
@Composable
fun NavigationLockOverlayPreview() {
    EvelityTheme {
        // An empty callback is enough here because the preview only shows the layout.
        NavigationLockOverlay {}
    }
}
