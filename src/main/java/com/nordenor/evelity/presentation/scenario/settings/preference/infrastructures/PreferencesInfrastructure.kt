/*
 * Shows three labelled switches for elevators, escalators and stairs in a scrolling list, each
 * followed by a divider. The caller owns all state: it passes in each flag and a click callback,
 * and this code only displays them. A switch changes only when the caller supplies a new value. A
 * preview renders the list inside the legacy theme with fixed values.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.SettingSwitch

/**
 * Each switch shows its own flag and calls only its matching callback, so each pair of arguments
 * must refer to the same facility.
 */
@Composable
fun PreferencesInfrastructure(
    elevatorState: Boolean,
    escalatorState: Boolean,
    stairsState: Boolean,
    onPreferenceElevatorClicked: () -> Unit,
    onPreferenceEscalatorClicked: () -> Unit,
    onPreferenceStairsClicked: () -> Unit,
) {
    // The list is rebuilt on every recomposition, and its order sets the screen order: elevators,
    // then escalators, then stairs.
    val itemList = listOf(
        PreferenceInfrastructureItem(
            title = stringResource(R.string.settings_preferences_facility_elevators),
            isChecked = elevatorState,
            onClick = onPreferenceElevatorClicked
        ),
        PreferenceInfrastructureItem(
            title = stringResource(R.string.settings_preferences_facility_escalators),
            isChecked = escalatorState,
            onClick = onPreferenceEscalatorClicked
        ),
        PreferenceInfrastructureItem(
            title = stringResource(R.string.settings_preferences_facility_stairs),
            isChecked = stairsState,
            onClick = onPreferenceStairsClicked
        )
    )

    LazyColumn(modifier = Modifier.padding(top = 20.dp)) {
        // Destructuring is positional, so the order of PreferenceInfrastructureItem's components
        // decides which values become the title, the checked state and the callback.
        items(itemList) { (title, isChecked, onCheckedChange) ->
            SettingSwitch(
                settingTitle = title,
                isSettingChecked = isChecked,
                onSettingClicked = onCheckedChange,
            )

            // Every item gets a divider, including the last. Its colour is the theme's
            // onBackground colour at half opacity.
            val dividerColor = MaterialTheme.colors.onBackground.copy(alpha = 0.5f)
            Divider(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
                color = dividerColor
            )
        }
    }
}

@Preview
@Composable
fun PreferencesInfrastructurePreview() {
    // The callbacks are empty, so tapping a switch here leaves it unchanged.
    EvelityThemeLegacy {
        PreferencesInfrastructure(
            elevatorState = true,
            escalatorState = false,
            stairsState = true,
            onPreferenceElevatorClicked = {},
            onPreferenceEscalatorClicked = {},
            onPreferenceStairsClicked = {}
        )
    }
}
