/*
 * Wraps the generic BaseNavigationControls with the arrow button always enabled. Its only addition
 * is an optional centred floor-name label placed in the content slot, which the preview shows.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

import com.nordenor.evelity.coreui.composable.DevicePreviews
import com.nordenor.evelity.coreui.composable.BaseNavigationControls

/**
 * Besides the display of the floor, there is nothing smart about this composable.
 * It is just a wrapper of the generic BaseNavigationControls.
 */
@Composable
fun NavigationControls(
    modifier: Modifier = Modifier,
    onQuitButtonClick: () -> Unit,
    onArrowButtonClick: () -> Unit,
    currentFloorName: String,
    shouldDisplayFloorName: Boolean,
) {
    // isArrowButtonEnabled is fixed to true, so callers of this wrapper cannot disable the arrow
    // button.
    BaseNavigationControls(
        modifier = modifier,
        onQuitButtonClick = onQuitButtonClick,
        onArrowButtonClick = onArrowButtonClick,
        isArrowButtonEnabled = true,
        content = {
            if (shouldDisplayFloorName) {
                // This label is emitted only when shouldDisplayFloorName is true. Otherwise the
                // content slot stays empty, while the quit and arrow callbacks still pass through.
                Text(
                    text = currentFloorName,
                    color = Color.Black,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button,
                )
            }
        },
    )
}

@DevicePreviews
@Composable
fun NavigationControlsPreview() {
    // The preview shows the state with a visible floor name.
    NavigationControls(
        onQuitButtonClick = {},
        onArrowButtonClick = {},
        currentFloorName = "Mezzanine",
        shouldDisplayFloorName = true,
    )
}
