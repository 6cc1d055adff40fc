/*
 * Shows an onboarding step that asks for Bluetooth access: an illustration, a centred description
 * and a full-width button, stacked vertically with ConstraintLayout. The screen keeps no state and
 * makes no permission request itself; a tap on the button only invokes the caller's
 * onBluetoothPermissionAuthorized lambda. Two previews render it inside EvelityTheme, once in the
 * default mode and once with the night UI mode flag set.
 */
package com.nordenor.evelity.onboarding.presentation.bluetoothpermission

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityButton
import com.nordenor.evelity.coreui.composable.EvelityTheme

@Composable
fun OnboardingBluetoothPermissionScreen(
    onBluetoothPermissionAuthorized: () -> Unit,
) {
    // The two padding calls stack: the top and bottom margins from dimension resources apply
    // first, then the horizontal margin inside them, so every constrained child is laid out within
    // both insets.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                top = dimensionResource(R.dimen.all_margin_top),
                bottom = dimensionResource(R.dimen.all_margin_bottom),
            )
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal)),
    ) {
        // Creating all references up front lets a child constrain against a sibling declared after
        // it, as the image does with text.top before the Text is composed.
        val (image, text, button) = createRefs()
        // A null contentDescription marks the illustration as decorative, so accessibility
        // services skip it.
        Image(
            painter = painterResource(com.nordenor.evelity.onboarding.R.drawable.ic_onboarding_bluetooth_permission),
            contentDescription = null,
            modifier = Modifier
                .clip(EvelityTheme.shapes.illustrationClip)
                .constrainAs(image) {
                    centerHorizontallyTo(parent)
                    // Linking the top to the parent and the bottom to the text centres the image
                    // in the space above the description.
                    linkTo(
                        top = parent.top,
                        bottom = text.top,
                    )
                },
        )
        Text(
            text = stringResource(R.string.onboarding_bluetooth_permission_description),
            modifier = Modifier
                .constrainAs(text) {
                    centerHorizontallyTo(parent)
                    // The image and text link to each other, so their positions are solved
                    // together; the text sits between them with a 16dp gap on each side.
                    linkTo(
                        top = image.bottom,
                        bottom = button.top,
                        topMargin = 16.dp,
                        bottomMargin = 16.dp,
                    )
                },
            color = EvelityTheme.colors.contentPrimary,
            textAlign = TextAlign.Center,
            style = EvelityTheme.typography.titleSubsection,
        )
        EvelityButton(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(button) {
                    centerHorizontallyTo(parent)
                    // Only the button is pinned to the parent's bottom edge, and the text and
                    // image stack upward from it.
                    bottom.linkTo(parent.bottom)
                },
            onClick = onBluetoothPermissionAuthorized,
            text = stringResource(R.string.onboarding_bluetooth_permission_allow),
            iconRes = R.drawable.ic_bluetooth,
        )
    }
}

// region previews
@Preview
@Composable
fun OnboardingBluetoothPermissionScreenLightPreview() {
    EvelityTheme {
        OnboardingBluetoothPermissionScreen(
            onBluetoothPermissionAuthorized = {},
        )
    }
}

/**
 * Sets the night UI mode flag so theme code that reads the configuration can render the dark
 * variant.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun OnboardingBluetoothPermissionScreenDarkPreview() {
    EvelityTheme {
        OnboardingBluetoothPermissionScreen(
            onBluetoothPermissionAuthorized = {},
        )
    }
}
// endregion previews
