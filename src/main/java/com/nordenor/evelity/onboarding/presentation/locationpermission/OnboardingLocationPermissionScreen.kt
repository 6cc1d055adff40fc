/*
 * Shows the onboarding step that asks for location access: an illustration, a description and an
 * allow button, laid out top to bottom in a ConstraintLayout. The button click only calls the
 * supplied callback, and nothing here requests the permission itself. Both previews render the
 * screen inside EvelityTheme with a no-op callback.
 */
package com.nordenor.evelity.onboarding.presentation.locationpermission

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import com.nordenor.evelity.onboarding.R as OnboardingR

@Composable
fun OnboardingLocationPermissionScreen(onLocationPermissionAuthorized: () -> Unit) {
    // Background comes before the padding, so the colour fills the whole screen, margins included.
    // The two padding calls add up: vertical margins first, then horizontal margins on top.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(
                start = 0.dp,
                top = dimensionResource(R.dimen.all_margin_top),
                end = 0.dp,
                bottom = dimensionResource(R.dimen.all_margin_bottom),
            )
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal)),
    ) {
        // Each of the three references must be bound once through constrainAs so the others can
        // link to it.
        val (image, text, button) = createRefs()

        Image(
            painter = painterResource(OnboardingR.drawable.ic_onboarding_location_permission),
            contentDescription = null,
            modifier = Modifier
                .clip(EvelityTheme.shapes.illustrationClip)
                .constrainAs(image) {
                    centerHorizontallyTo(parent)
                    // Linked between the parent top and the text top, the image is centred in the
                    // space left above the text.
                    linkTo(parent.top, text.top)
                },
        )

        Text(
            text = stringResource(R.string.onboarding_location_permission_description),
            modifier = Modifier
                .constrainAs(text) {
                    centerHorizontallyTo(parent)
                    // The text sits between image and button with 16dp on each side; image and
                    // text refer to each other, and ConstraintLayout resolves this mutual link.
                    linkTo(image.bottom, button.top, 16.dp, 16.dp)
                },
            color = EvelityTheme.colors.contentPrimary,
            textAlign = TextAlign.Center,
            style = EvelityTheme.typography.titleSubsection,
        )

        EvelityButton(
            Modifier
                .fillMaxWidth()
                .constrainAs(button) {
                    centerHorizontallyTo(parent)
                    // Only the button is pinned to the padded parent bottom, so the text and image
                    // stack upward from it.
                    bottom.linkTo(parent.bottom)
                },
            onClick = onLocationPermissionAuthorized,
            text = stringResource(R.string.onboarding_location_permission_allow),
            iconRes = R.drawable.ic_location,
        )
    }
}

@Preview
@Composable
fun OnboardingLocationPermissionScreenLightPreview() {
    EvelityTheme {
        OnboardingLocationPermissionScreen(onLocationPermissionAuthorized = { })
    }
}

@Preview
@Composable
fun OnboardingLocationPermissionScreenDarkPreview() {
    // Same call as the light preview; any dark look has to come from the preview environment, not
    // this code.
    EvelityTheme {
        OnboardingLocationPermissionScreen(onLocationPermissionAuthorized = { })
    }
}
