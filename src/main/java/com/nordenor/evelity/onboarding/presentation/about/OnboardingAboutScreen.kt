/*
 * Builds a stateless onboarding screen that shows a title and two grouped text sections
 * (assistance and privacy) at the top, and a divider, an HTML text line with a link, and an agree
 * button at the bottom. The screen keeps no state of its own: the two callbacks passed in are its
 * only link to the caller. The button's click goes to onAgreeClick, and a link click in the HTML
 * text goes to onEulaLinkClicked. Two previews render the screen in light and dark mode.
 */
package com.nordenor.evelity.onboarding.presentation.about

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityButton
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.composable.HtmlTextView

/**
 * Takes two callbacks: onAgreeClick runs when the button is pressed, and onEulaLinkClicked runs
 * when a link in the bottom text is tapped.
 */
@Composable
fun OnboardingAboutScreen(
    onAgreeClick: () -> Unit,
    onEulaLinkClicked: () -> Unit
) {
    // fillMaxSize gives SpaceBetween the full height to work with. This keeps the text block at
    // the top and the divider and button block at the bottom, however short the text is.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
            .padding(
                top = dimensionResource(id = R.dimen.all_margin_top),
                bottom = dimensionResource(id = R.dimen.all_margin_bottom)
            ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 16.dp side padding is fixed here, while the bottom block takes its side margin from
        // the all_margin_horizontal dimension resource.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.onboarding_about_title),
                color = MaterialTheme.colorScheme.onBackground,
                style = EvelityTheme.typography.titleScreen
            )

            // Using mergeDescendants with an empty semantics block makes the heading and its
            // description read as a single accessibility node.
            Column(
                modifier = Modifier
                    .padding(top = 48.dp)
                    .semantics(mergeDescendants = true) {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.onboarding_about_assistance_title),
                    color = EvelityTheme.colors.contentPrimary,
                    style = EvelityTheme.typography.titleBody
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(id = R.string.onboarding_about_assistance_description),
                    color = EvelityTheme.colors.contentSecondary,
                    style = EvelityTheme.typography.bodyLargeRegular
                )
            }

            // This is the same merged heading-and-description pattern as the assistance group, but
            // with 20.dp of top spacing instead of 48.dp.
            Column(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .semantics(mergeDescendants = true) {},
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.onboarding_about_privacy_title),
                    color = EvelityTheme.colors.contentPrimary,
                    style = EvelityTheme.typography.titleBody
                )
                Text(
                    modifier = Modifier.padding(top = 8.dp),
                    text = stringResource(id = R.string.onboarding_about_privacy_description),
                    color = EvelityTheme.colors.contentSecondary,
                    style = EvelityTheme.typography.bodyLargeRegular
                )
            }
        }

        // This column has no side padding of its own, so the divider runs edge to edge while the
        // text and button below it are inset by their own padding.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = EvelityTheme.colors.borderNeutral
            )

            // The two padding calls add together: 8.dp on top, then the horizontal margin on each
            // side. The callback does not check which link was tapped, so every link click calls
            // onEulaLinkClicked.
            HtmlTextView(
                text = stringResource(id = R.string.onboarding_about_privacy_subtext),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
                textAppearance = R.style.TextAppearance_Onboarding_About_Eula_Link,
                linkClicked = { onEulaLinkClicked() }
            )
            // onAgreeClick is passed straight through, so the button does nothing on its own
            // beyond calling it.
            EvelityButton(
                text = stringResource(id = R.string.onboarding_about_privacy_button),
                onClick = onAgreeClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
            )
        }
    }
}

/**
 * Passes no-op callbacks and wraps the screen in EvelityTheme so it renders under the app theme.
 */
@Preview
@Composable
fun OnboardingAboutScreenLightPreview() {
    EvelityTheme {
        OnboardingAboutScreen({}, {})
    }
}

/**
 * Same as the light preview, but with night mode set so the dark-theme colors can be checked.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun OnboardingAboutScreenDarkPreview() {
    EvelityTheme {
        OnboardingAboutScreen({}, {})
    }
}
