/*
 * Shows a scrolling list of read-only labelled values and turns repeated taps on the app version
 * row into a developer-mode request. AppInformationScreen builds three rows with InfoSection and
 * gives a tap handler only to the last one. That handler counts taps in remembered state and uses
 * a main-looper Handler to zero the count once taps stop for a second.
 */
package com.nordenor.evelity.presentation.scenario.settings.appinformation

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

// Used to detect when user click 10 times on the app version
// If user clicks 10 times, each within a second of the previous one, we can display the developer settings
private const val DEVELOPER_GESTURE_CLICK_DELAY = 1000L

/**
 * All values arrive as preformatted strings, and onEnableDeveloperMode is the only way the screen
 * reports back to its caller.
 */
@Composable
fun AppInformationScreen(
    selectedPlaceLabel: String,
    dbVersionNumber: String,
    appVersionLabel: String,
    onEnableDeveloperMode: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        InfoSection(
            title = stringResource(id = R.string.settings_app_info_selected_place),
            value = selectedPlaceLabel)
        InfoSection(
            title = stringResource(id = R.string.settings_app_info_db_version),
            value = dbVersionNumber)
        // Both values are remembered so the count and the pending reset survive recomposition; a
        // plain local would restart at zero on every redraw.
        var tapCounter by remember { mutableStateOf(0) }
        val handler = remember { Handler(Looper.getMainLooper()) }
        // Each tap first cancels the reset still pending on this handler, then counts, then
        // schedules a fresh reset one second later. Taps at 0, 0.4 and 0.9 seconds keep climbing,
        // but a gap longer than a second drops the count to 0.
        InfoSection(
            title = stringResource(id = R.string.settings_app_info_app_version),
            value = appVersionLabel,
            onTap = {
                handler.removeCallbacksAndMessages(null)
                tapCounter++
                if (tapCounter == 10) {
                    // The check is equality, so this fires only once, at the tenth tap; later taps
                    // keep counting until a one-second pause resets them.
                    onEnableDeveloperMode()
                }
                handler.postDelayed(
                    { tapCounter = 0 },
                    DEVELOPER_GESTURE_CLICK_DELAY
                )
            }
        )
    }
}

/**
 * Rows without onTap remain clickable but do nothing.
 */
@Composable
private fun InfoSection(title: String, value: String, onTap: () -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onTap)) {
        Text(
            modifier = Modifier
                .padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
                .padding(top = 16.dp),
            text = title,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onBackground)
        Text(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.all_margin_horizontal),
                    vertical = 16.dp
                ),
            text = value,
            style = MaterialTheme.typography.subtitle1,
            color = MaterialTheme.colors.onBackground)
        Divider(color = MaterialTheme.colors.onBackground)
    }
}

@Preview
@Composable
fun AppInformationScreenPreview() {
    EvelityThemeLegacy {
        AppInformationScreen(
            selectedPlaceLabel = "New York, US",
            dbVersionNumber = "1.2.12",
            appVersionLabel = "2.0 (123441)",
            onEnableDeveloperMode = { }
        )
    }
}
