/*
 * Draws a developer settings screen in Jetpack Compose where the caller supplies every shown value
 * and receives every user action through a callback. The only state kept here is a local copy of
 * the simulator delay being typed. Content sits in one vertically scrolling column: an onboarding
 * preview button, three switches, an editable delay, a tappable KML path, and a place and sites
 * summary. A preview function renders it with fixed sample data inside the legacy theme.
 */
package com.nordenor.evelity.presentation.scenario.settings.developer

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.SettingSwitch
import com.nordenor.evelity.coreui.helper.buildPreviewPlaceParameters
import com.nordenor.evelity.coreui.helper.buildPreviewSiteParameters
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.Site

/**
 * The opt-in is needed because combinedClickable, used for the KML path row, belongs to the
 * experimental foundation API.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun PreferencesDeveloperScreen(
    isDeveloperModeEnabled: Boolean,
    onDeveloperModeEnabledClick: () -> Unit,
    isSimulatorEnabled: Boolean,
    onSimulatorEnabledClick: () -> Unit,
    isSimulatorKmlHeadingsEnabled: Boolean,
    onSimulatorKmlHeadingsEnabledClick: () -> Unit,
    simulatorPositionsDelay: Int,
    onSimulatorPositionsDelayChange: (Int) -> Unit,
    kmlFilePath: String,
    onKmlFileClick: () -> Unit,
    onKmlFileLongClick: () -> Unit,
    currentPlaceParameters: PlaceParameters?,
    onPreviewOnboardingClick: () -> Unit,
    sites: List<Site>
) {
    // Padding comes after verticalScroll in the modifier chain, so the margins lie inside the
    // scrolled content and scroll with it.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .padding(
                start = dimensionResource(R.dimen.all_margin_start),
                top = dimensionResource(R.dimen.all_margin_top),
                end = dimensionResource(R.dimen.all_margin_end),
                bottom = dimensionResource(R.dimen.all_margin_bottom)
            )
    ) {
        Text(
            text = stringResource(R.string.settings_preferences_developer_label),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )

        Button(
            onClick = onPreviewOnboardingClick
        ) {
            Text(text = "Preview Onboarding")
        }

        // This screen keeps no copy of the checked flag, so the caller must pass a new value after
        // handling the click for this switch or the two below to show a different state.
        SettingSwitch(
            settingTitle = stringResource(R.string.settings_preferences_developer_switch_mode_enabled_title),
            isSettingChecked = isDeveloperModeEnabled,
            onSettingClicked = onDeveloperModeEnabledClick,
            modifier = Modifier.padding(top = 24.dp, bottom = 24.dp)
        )

        Text(
            text = stringResource(R.string.settings_preferences_dev_warning),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.caption
        )

        SettingSwitch(
            settingTitle = stringResource(R.string.settings_preferences_simulator_switch_enabled_title),
            isSettingChecked = isSimulatorEnabled,
            onSettingClicked = onSimulatorEnabledClick,
            modifier = Modifier.padding(top = 24.dp)

        )

        SettingSwitch(
            settingTitle = stringResource(R.string.settings_preferences_simulator_kml_headings_switch_enabled_title),
            isSettingChecked = isSimulatorKmlHeadingsEnabled,
            onSettingClicked = onSimulatorKmlHeadingsEnabledClick,
            modifier = Modifier.padding(top = 24.dp)
        )

        // Keying remember on the incoming delay discards the local value whenever the caller
        // passes a different number. For example, if the caller passes 5, the field shows 5; the
        // user types 12, the field shows 12 and the callback gets 12; if the caller then passes
        // 12, a fresh state starts at 12.
        val simulatorPositionsDelayState = remember(simulatorPositionsDelay) {
            mutableStateOf(simulatorPositionsDelay)
        }
        Text(
            text = stringResource(R.string.settings_preferences_simulator_delay_field),
            modifier = Modifier.padding(top = 24.dp),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1
        )
        // The field always displays the parsed Int, so it can never hold empty or partial text.
        // Clearing "5" shows "0", "07" becomes "7", and a value too large for Int, such as
        // "9999999999", also yields 0. The callback fires on every keystroke with the parsed
        // value, not only when editing ends.
        TextField(
            value = simulatorPositionsDelayState.value.toString(),
            onValueChange = {
                // Non-numeric input falls back to a delay of 0
                simulatorPositionsDelayState.value = it.toIntOrNull() ?: 0
                onSimulatorPositionsDelayChange(simulatorPositionsDelayState.value)
            },
            colors = TextFieldDefaults.textFieldColors(
                textColor = MaterialTheme.colors.onBackground
            )
        )

        // The whole row, title and path together, is the touch target. A tap and a long press go
        // to separate callbacks, and the caller decides what each one does.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .combinedClickable(
                    onLongClick = onKmlFileLongClick,
                    onClick = onKmlFileClick
                )
        ) {
            Text(
                text = stringResource(R.string.settings_preferences_simulator_kml_file_path_title),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.body1
            )
            // The path is shown exactly as passed, with no shortening.
            Text(
                text = kmlFilePath,
                modifier = Modifier.padding(start = 8.dp, top = 4.dp),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.subtitle1
            )
        }

        // The place parameters may be null and are passed on unchanged together with the sites
        // list.
        PlaceAndSitesParametersComposable(currentPlaceParameters, sites)
    }
}

/**
 * Renders the screen for the IDE preview only; the callbacks are empty, so clicks and edits change
 * nothing beyond the local delay field.
 */
@Preview
@Composable
fun PreferencesDeveloperScreenPreview() {
    // Wrapping the screen in the theme gives MaterialTheme colors and typography the values the
    // screen reads.
    EvelityThemeLegacy {
        PreferencesDeveloperScreen(
            isDeveloperModeEnabled = true,
            onDeveloperModeEnabledClick = {},
            isSimulatorEnabled = true,
            onSimulatorEnabledClick = {},
            isSimulatorKmlHeadingsEnabled = true,
            onSimulatorKmlHeadingsEnabledClick = {},
            simulatorPositionsDelay = 5,
            onSimulatorPositionsDelayChange = {},
            kmlFilePath = "test.kml",
            onKmlFileClick = {},
            onKmlFileLongClick = {},
            currentPlaceParameters = buildPreviewPlaceParameters(),
            onPreviewOnboardingClick = {},
            sites = listOf(
                Site(1, "Site A", null, "A", parameters = buildPreviewSiteParameters()),
                Site(2, "Site B", null, "B", parameters = buildPreviewSiteParameters()),
            )
        )
    }
}
