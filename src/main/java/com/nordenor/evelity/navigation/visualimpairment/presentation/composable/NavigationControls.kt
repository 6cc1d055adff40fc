/*
 * Builds the navigation control bar for the visually impaired flow by delegating to
 * BaseNavigationControls, passing the quit and arrow callbacks and the arrow's enabled flag
 * straight through. Its only addition is an optional steps text button in the content slot.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.nordenor.evelity.coreui.composable.BaseNavigationControls
import com.nordenor.evelity.navigation.visualimpairment.R

@Composable
fun NavigationControls(
    onQuitButtonClick: () -> Unit,
    onArrowButtonClick: () -> Unit,
    isArrowButtonEnabled: Boolean,
    showSteps: Boolean,
    onStepsClick: () -> Unit,
) {
    // A fixed color for the steps button text, used in place of the default content color that
    // textButtonColors would pick.
    val codGray = Color(0xFF151414)
    BaseNavigationControls(
        onQuitButtonClick = onQuitButtonClick,
        onArrowButtonClick = onArrowButtonClick,
        isArrowButtonEnabled = isArrowButtonEnabled,
        content = {
            if (showSteps) {
                // When showSteps is false the content lambda emits nothing, so the base controls
                // get an empty slot.
                TextButton(
                    onClick = onStepsClick,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = codGray,
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.steps),
                        style = MaterialTheme.typography.h5,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    )
}

/**
 * Sets both flags to true with no-op callbacks, so the enabled arrow button and the steps button
 * both show.
 */
@Composable
fun NavigationControlsPreview() {
    NavigationControls(
        onQuitButtonClick = {},
        onArrowButtonClick = {},
        isArrowButtonEnabled = true,
        showSteps = true,
        onStepsClick = {},
    )
}
