/*
 * Shows the preferences menu as a scrolling list of four entries (guiding mode, facilities, sounds
 * and display). Each entry pairs an icon and a title resource with a click action. The screen
 * holds no state and does no navigation itself: each entry's click calls one of the lambdas the
 * caller passes in. A preview wraps the screen in the legacy theme with empty callbacks.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.presentation.composable.SettingMenuItem
import com.nordenor.evelity.presentation.composable.SettingMenuItemWrapper

@Composable
fun PreferencesScreen(
    navigateToGuidingModePreferences: () -> Unit,
    navigateToInfrastructuresPreferences: () -> Unit,
    navigateToSoundsPreferences: () -> Unit,
    navigateToDisplayPreferences: () -> Unit
) {
    // Entries appear on screen in this list's order, and the list is rebuilt on each
    // recomposition.
    val menuItems: MutableList<SettingMenuItemWrapper> = mutableListOf(
        SettingMenuItemWrapper(
            icon = R.drawable.ic_pref_guidance,
            title = CoreR.string.settings_preferences_guiding_mode_title,
            onClick = navigateToGuidingModePreferences
        ),
        SettingMenuItemWrapper(
            icon = R.drawable.ic_pref_infrastructures,
            title = CoreR.string.settings_preferences_facility_title,
            onClick = navigateToInfrastructuresPreferences
        ),
        SettingMenuItemWrapper(
            icon = R.drawable.ic_pref_sounds,
            title = CoreR.string.settings_preferences_sounds_title,
            onClick = navigateToSoundsPreferences
        ),
        SettingMenuItemWrapper(
            icon = R.drawable.ic_pref_display,
            title = CoreR.string.settings_preferences_display_title,
            onClick = navigateToDisplayPreferences
        )
    )

    LazyColumn {
        items(items = menuItems) {
            SettingMenuItem(item = it)
            // Drawn after every entry, including the last, in the theme's onBackground color.
            Divider(
                color = MaterialTheme.colors.onBackground
            )
        }
    }
}

@Preview
@Composable
fun PreferencesScreenPreview() {
    EvelityThemeLegacy {
        // Empty lambdas make taps do nothing in the preview.
        PreferencesScreen({}, {}, {}, {})
    }
}
