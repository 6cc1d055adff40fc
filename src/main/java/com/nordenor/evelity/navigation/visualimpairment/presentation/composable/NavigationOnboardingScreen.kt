/*
 * Renders a full-screen onboarding page on the primary color. The page holds a scrollable area
 * with a tinted icon, a title and a message, and below it a button that stays at the bottom. The
 * title and the message each arrive as an Either: Left is a string resource id resolved during
 * composition, and Right is used as literal text. The button label defaults to an "all understood"
 * resource, and tapping the button calls the supplied callback.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import arrow.core.Either

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

@Composable
fun NavigationOnboardingScreen(
    @DrawableRes icon: Int,
    title: Either<Int, String>,
    message: Either<Int, String>,
    buttonText: Int = R.string.all_understood,
    onOnboardingAcknowledged: () -> Unit
) {
    // The outer column fills the screen and applies horizontal and bottom margins from dimension
    // resources, so the scroll area and the button share the same insets.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.primary)
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal))
            .padding(
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            ),
        horizontalAlignment = CenterHorizontally
    ) {
        // weight(1f) gives this column all the height the button leaves free, and the vertical
        // scroll lets a long message scroll instead of pushing the button off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative, so screen readers skip it.
            // The onPrimary tint recolors any drawable to match the text.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 72.dp)
                    .size(160.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary)
            )
            // Title and message are read out together by accessibility services
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) {},
                horizontalAlignment = Alignment.Start
            ) {

                // With Left(R.string.x) the localized resource text is shown, while with
                // Right("Hi") the string "Hi" appears unchanged.
                Text(
                    text = when (title) {
                        is Either.Right -> title.value
                        is Either.Left -> stringResource(title.value)
                    },
                    modifier = Modifier.padding(vertical = 32.dp),
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.h5
                )

                Text(
                    text = when (message) {
                        is Either.Right -> message.value
                        is Either.Left -> stringResource(message.value)
                    },
                    color = MaterialTheme.colors.onPrimary,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
        // Unlike title and message, buttonText must be a string resource id, because there is no
        // Either branch for literal text.
        val buttonLabel = stringResource(buttonText)
        // The colors are inverted, with an onPrimary background and primary content, so the button
        // stands out against the primary-colored screen.
        EvelityLegacyButton(
            Modifier.padding(top = 16.dp),
            onOnboardingAcknowledged,
            buttonLabel,
            false,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.colors.onPrimary,
                contentColor = MaterialTheme.colors.primary
            )
        )
    }
}

/**
 * Shows an IDE preview under the legacy dark theme.
 */
@Composable
@Preview
fun NavigationOnboardingScreenPreview() {
    EvelityThemeLegacy(ThemeLegacy.DEFAULT_DARK) {
    }
}
