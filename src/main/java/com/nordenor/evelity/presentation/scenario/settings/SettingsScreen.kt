/*
 * Builds the settings menu as a scrolling list of rows, each with an icon and a title and wired to
 * a navigation callback the caller passes in. Five rows are always shown. A developer-preferences
 * row is added last only when displayDeveloperPreferences is true. The composable keeps no state
 * of its own, so the caller decides where each row leads and whether the developer row appears.
 */
package com.nordenor.evelity.presentation.scenario.settings

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreUiR
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.presentation.composable.SettingMenuItem
import com.nordenor.evelity.presentation.composable.SettingMenuItemWrapper

@Composable
fun SettingsScreen(
    navigateToSettingsPlace: () -> Unit,
    navigateToPreferences: () -> Unit,
    navigateToOnboarding: () -> Unit,
    navigateToAppInformation: () -> Unit,
    navigateToLegalMention: () -> Unit,
    displayDeveloperPreferences: Boolean,
    navigateToDeveloperPreferences: () -> Unit
) {
    // A mutable list lets the optional developer row be appended below. The order here is the
    // order shown on screen.
    val menu =
        mutableListOf(
            SettingMenuItemWrapper(
                icon = R.drawable.ic_places,
                title = CoreUiR.string.settings_place_title,
                onClick = navigateToSettingsPlace
            ),
            SettingMenuItemWrapper(
                icon = R.drawable.ic_preferences,
                title = CoreUiR.string.settings_preferences_title,
                onClick = navigateToPreferences
            ),
            SettingMenuItemWrapper(
                icon = R.drawable.ic_onboarding,
                title = CoreUiR.string.settings_onboarding_title,
                onClick = navigateToOnboarding
            ),
            SettingMenuItemWrapper(
                icon = R.drawable.ic_app_information,
                title = CoreUiR.string.settings_app_info_title,
                onClick = navigateToAppInformation
            ),
            SettingMenuItemWrapper(
                icon = R.drawable.ic_legal_mention_primary,
                title = CoreUiR.string.settings_legal_mentions_title,
                onClick = navigateToLegalMention
            )
        )
    // When false, the menu has five rows. When true, it has six, with the developer row last.
    if (displayDeveloperPreferences) {
        menu.add(
            SettingMenuItemWrapper(
                icon = R.drawable.ic_pref_developer,
                title = CoreUiR.string.settings_preferences_developer_label,
                onClick = navigateToDeveloperPreferences
            )
        )
    }
    LazyColumn {
        // Rows are addressed by their position in the list, with no stable keys. Each row is
        // followed by its own divider, so a divider also appears under the last row.
        items(menu.size) { index ->
            SettingMenuItem(menu[index])

            // The divider takes the theme's onBackground colour, so it follows the active theme.
            Divider(
                color = MaterialTheme.colors.onBackground
            )
        }
    }
}

@Preview
@Composable
fun SettingsScreenPreview() {
    EvelityThemeLegacy {
        // The developer flag is true here so the preview shows all six rows. Empty lambdas make
        // taps do nothing.
        SettingsScreen(
            navigateToSettingsPlace = {},
            navigateToPreferences = {},
            navigateToOnboarding = {},
            navigateToAppInformation = {},
            navigateToLegalMention = {},
            displayDeveloperPreferences = true,
            navigateToDeveloperPreferences = {}
        )
    }
}
