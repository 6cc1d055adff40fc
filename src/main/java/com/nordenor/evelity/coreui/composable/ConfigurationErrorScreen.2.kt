package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R

@Composable
fun ConfigurationErrorScreen(
    error: ConfigurationError,
    onRetryClicked: () -> Unit
) {
    // The when has no else branch, so adding a ConfigurationError value will not compile until it
    // is given a message here. UNKNOWN is shown as the no-internet message.
    val errorText = when (error) {
        ConfigurationError.UNKNOWN -> R.string.select_place_error_no_internet
        ConfigurationError.SERVER -> R.string.all_server_error
    }

    // The top margin comes from a resource, but the bottom gap is a fixed 24dp.
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.all_margin_top), bottom = 24.dp)
            .padding(horizontal = dimensionResource(R.dimen.all_margin_horizontal)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1F) makes the text take up the column's remaining height, so the retry button is
        // pushed to the bottom of whatever height the column is given.
        Text(
            text = stringResource(errorText),
            modifier = Modifier.weight(1F),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )

        EvelityLegacyButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onRetryClicked,
            text = stringResource(R.string.all_retry)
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
