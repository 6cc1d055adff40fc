/*
 * Shows a configuration error as a message above a full-width retry button. ConfigurationError
 * carries two string resources: the message and the button label. ConfigurationErrorScreen picks
 * the message text, passes onRetryClicked unchanged to EvelityLegacyButton, and labels that button
 * with cta. The lambdas and previews render the UNKNOWN and SERVER cases with a no-op retry.
 */
package com.nordenor.evelity.coreui.composable

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

/**
 * Why the place configuration could not be loaded: the message shown and the label of the retry
 * button.
 */
open class ConfigurationError(@StringRes val message: Int, @StringRes val cta: Int = R.string.all_retry) {
    /**
     * UNKNOWN and NotConnected carry the same message resource, so on screen they show identical
     * text and the same default retry label.
     */
    object UNKNOWN : ConfigurationError(R.string.select_place_error_no_internet)
    object SERVER : ConfigurationError(R.string.all_server_error)
    object NotConnected : ConfigurationError(R.string.select_place_error_no_internet)
}

/**
 * Both lambdas pass an empty retry handler, so tapping the button does nothing.
 */
internal val configurationErrorLambda1: @Composable () -> Unit = { ConfigurationErrorScreen(
    error = ConfigurationError.UNKNOWN,
    onRetryClicked = {}
) }

internal val configurationErrorLambda2: @Composable () -> Unit = { ConfigurationErrorScreen(
    error = ConfigurationError.SERVER,
    onRetryClicked = {}
) }

@Composable
fun ConfigurationErrorScreen(
    error: ConfigurationError,
    onRetryClicked: () -> Unit
) {
    // Any other ConfigurationError (NotConnected, or one built with its own message and cta) shows
    // its own message. UNKNOWN is shown as the no-internet message.
    val errorText = when (error) {
        // These branches yield the same resources the objects already carry. If the message passed
        // to UNKNOWN or SERVER changes, the screen keeps showing these values until the branches
        // change too.
        ConfigurationError.UNKNOWN -> R.string.select_place_error_no_internet
        ConfigurationError.SERVER -> R.string.all_server_error
        else -> error.message
    }

    // The two padding calls add up: the top margin comes from a dimension resource, the bottom is
    // a fixed 24dp, and both sides use the horizontal margin resource.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.all_margin_top), bottom = 24.dp)
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1F) gives the text all the height the button leaves free. When the parent bounds
        // the height, this pushes the button to the bottom.
        Text(
            text = stringResource(errorText),
            modifier = Modifier.weight(1F),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )

        // cta defaults to R.string.all_retry, so each of the three objects shows that label.
        EvelityLegacyButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onRetryClicked,
            text = stringResource(error.cta)
        )
    }
}

@Preview
@Composable
fun ConfigurationErrorScreenUnknown() {
    EvelityThemeLegacy {
        ConfigurationErrorScreen(ConfigurationError.UNKNOWN) { }
    }
}

@Preview
@Composable
fun ConfigurationErrorScreenServer() {
    EvelityThemeLegacy {
        ConfigurationErrorScreen(ConfigurationError.SERVER) { }
    }
}
