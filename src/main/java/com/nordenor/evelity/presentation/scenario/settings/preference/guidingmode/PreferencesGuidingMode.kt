/*
 * Renders a scrollable settings screen for guidance preferences. It has a four-way choice of
 * guiding mode, an expandable editor for the custom left and right labels with one edit dialog per
 * side, an optional navigation-map switch, and a first-instruction animation switch. Every
 * preference value comes in as a parameter, and every change is handed back through a callback.
 * The only state kept locally is the scroll position and which dialog is open. Two previews render
 * the screen once in standard mode and once in custom mode.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.SettingSwitch
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.presentation.composable.PreferenceChoice
import com.nordenor.evelity.presentation.composable.PreferenceChoiceItem

/**
 * Draws the screen from the caller's current values and reports clicks without changing any
 * preference itself, so the caller must pass the updated values back for the selection or switches
 * to move. A dialog can only be opened from the custom editor, which is visible only while
 * currentGuidingMode is Custom.
 */
@Composable
fun PreferencesGuidingMode(
    onPreferenceStandardClicked: () -> Unit,
    onPreferenceDegreesClicked: () -> Unit,
    onPreferenceTimesClicked: () -> Unit,
    onPreferenceCustomClicked: () -> Unit,
    onCustomLeftUpdated: (String) -> Unit,
    onCustomRightUpdated: (String) -> Unit,
    currentGuidingMode: GuidingMode,
    isNavigationMapEnabled: Boolean,
    onNavigationMapEnabledChanged: () -> Unit,
    isNavigationMapDisplayed: Boolean,
    isFirstInstructionAnimationEnabled: Boolean,
    onFirstInstructionAnimationChanged: () -> Unit,
) {
    // These flags are held with remember, so they survive recomposition but not recreation of the
    // composition. Each flag is cleared when its dialog is dismissed or confirmed.
    val showLeftDialog = remember { mutableStateOf(false) }
    val showRightDialog = remember { mutableStateOf(false) }
    // Checked by type rather than equality because Custom carries label values. Any left/right
    // pair counts as custom, and this one flag drives both the Custom item's highlight and the
    // editor's visibility.
    val isCurrentlyCustom = currentGuidingMode is GuidingMode.Custom
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .padding(top = dimensionResource(id = R.dimen.all_margin_top)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.settings_preferences_instruction_mode_title),
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.all_margin_start),
                bottom = 20.dp
            )
        )
        // At most one item is highlighted, the one matching currentGuidingMode. The first three
        // compare against fixed values with ==, while Custom uses the type check above.
        PreferenceChoice(items = listOf(
            PreferenceChoiceItem(
                title = stringResource(R.string.settings_preferences_instruction_mode_standard_title),
                subtitle = stringResource(R.string.settings_preferences_instruction_mode_standard_description),
                onClick = onPreferenceStandardClicked,
                isSelected = currentGuidingMode == GuidingMode.Standard,
            ),
            PreferenceChoiceItem(
                title = stringResource(R.string.settings_preferences_instruction_mode_degrees_title),
                subtitle = stringResource(id = R.string.settings_preferences_instruction_mode_degrees_description),
                onClick = onPreferenceDegreesClicked,
                isSelected = currentGuidingMode == GuidingMode.Degrees,
            ),
            PreferenceChoiceItem(
                title = stringResource(R.string.settings_preferences_instruction_mode_times_title),
                subtitle = stringResource(R.string.settings_preferences_instruction_mode_times_description),
                onClick = onPreferenceTimesClicked,
                isSelected = currentGuidingMode == GuidingMode.Times,
            ),
            PreferenceChoiceItem(
                title = stringResource(R.string.settings_preferences_instruction_mode_custom_title),
                subtitle = stringResource(R.string.settings_preferences_instruction_mode_custom_description),
                onClick = onPreferenceCustomClicked,
                isSelected = isCurrentlyCustom
            )
        ))
        // The editor expands when the mode becomes Custom and collapses when it leaves. While it
        // animates out, the content can still be composed after the mode has changed, so the cast
        // is nullable and missing labels fall back to empty strings.
        AnimatedVisibility(visible = isCurrentlyCustom) {
            val customGuiding = currentGuidingMode as? GuidingMode.Custom
            val left = customGuiding?.left.orEmpty()
            val right = customGuiding?.right.orEmpty()

            // Passed positionally: the first lambda opens the left dialog, the second opens the
            // right one, then the current left and right labels follow.
            CustomGuidingEditView(
                {
                    showLeftDialog.value = true
                },
                {
                    showRightDialog.value = true
                }, left, right
            )
        }
        // The non-null cast relies on the mode still being Custom while this flag is set. The flag
        // is only set from the editor, which is shown only in custom mode.
        if (showLeftDialog.value) {
            val customGuiding = currentGuidingMode as GuidingMode.Custom
            // The first lambda only clears the flag. The second clears it and then forwards its
            // string to onCustomLeftUpdated, so in both cases the dialog leaves the screen on the
            // next recomposition. The starting text is the stored left label, not the editor's
            // empty-string fallback.
            CustomGuidingModeEditDialog(
                { showLeftDialog.value = false },
                customGuiding.left,
                {
                    showLeftDialog.value = false
                    onCustomLeftUpdated(it)
                },
                stringResource(R.string.settings_preferences_instruction_mode_custom_description_left),
                stringResource(R.string.settings_preferences_instruction_mode_custom_dialog_description_left)
            )
        }
        // Mirrors the left dialog for the right label, with the same reliance on the mode being
        // Custom and the same close-then-report order on confirm.
        if (showRightDialog.value) {
            val customGuiding = currentGuidingMode as GuidingMode.Custom
            CustomGuidingModeEditDialog(
                { showRightDialog.value = false },
                customGuiding.right,
                {
                    showRightDialog.value = false
                    onCustomRightUpdated(it)
                },
                stringResource(R.string.settings_preferences_instruction_mode_custom_description_right),
                stringResource(R.string.settings_preferences_instruction_mode_custom_dialog_description_right)
            )
        }

        // The whole navigation-map section, including its leading divider, is skipped when
        // isNavigationMapDisplayed is false. Because of that, hiding it leaves exactly one divider
        // before the next section rather than two.
        if (isNavigationMapDisplayed) {
            Divider(
                color = MaterialTheme.colors.onBackground,
                modifier = Modifier.padding(vertical = 32.dp),
            )
            Text(
                text = stringResource(id = R.string.settings_preferences_navigation_map_title),
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.onBackground,
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.all_margin_start),
                    bottom = 20.dp
                )
            )
            // The click callback receives no value, so the caller must flip isNavigationMapEnabled
            // itself; the switch only reflects what is passed in.
            SettingSwitch(
                settingTitle = stringResource(id = R.string.settings_preferences_navigation_map_title),
                isSettingChecked = isNavigationMapEnabled,
                onSettingClicked = onNavigationMapEnabledChanged,
            )
        }
        // Always drawn, so the first-instruction section is separated from the mode choice whether
        // or not the map section is shown.
        Divider(
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.padding(vertical = 32.dp)
        )
        Text(
            stringResource(R.string.settings_preferences_guidance_first_instruction),
            style = MaterialTheme.typography.h5,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.all_margin_start),
                bottom = 20.dp
            )
        )
        // Works like the map switch: the caller owns isFirstInstructionAnimationEnabled, and the
        // click only notifies it.
        SettingSwitch(
            settingTitle = stringResource(id = R.string.settings_preferences_guidance_first_instruction),
            isSettingChecked = isFirstInstructionAnimationEnabled,
            onSettingClicked = onFirstInstructionAnimationChanged,
        )
        // A closing divider after the last section, with the same spacing as the others.
        Divider(
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.padding(vertical = 32.dp)
        )
    }
}

/**
 * Standard mode keeps the custom editor collapsed and no dialog open, so this preview shows the
 * choice list with both switches on.
 */
@Preview
@Composable
fun PreferencesGuidingModePreview() {
    EvelityThemeLegacy {
        PreferencesGuidingMode(
            onPreferenceStandardClicked = {},
            onPreferenceDegreesClicked = {},
            onPreferenceTimesClicked = {},
            onPreferenceCustomClicked = {},
            onCustomLeftUpdated = {},
            onCustomRightUpdated = {},
            currentGuidingMode = GuidingMode.Standard,
            isNavigationMapEnabled = true,
            onNavigationMapEnabledChanged = {},
            isNavigationMapDisplayed = true,
            isFirstInstructionAnimationEnabled = true,
            onFirstInstructionAnimationChanged = {},
        )
    }
}

/**
 * Custom mode expands the editor, which shows the labels "Left" and "Right"; the dialogs stay
 * closed because their flags start false.
 */
@Preview
@Composable
fun PreferencesGuidingModeCustomPreview() {
    EvelityThemeLegacy {
        PreferencesGuidingMode(
            onPreferenceStandardClicked = {},
            onPreferenceDegreesClicked = {},
            onPreferenceTimesClicked = {},
            onPreferenceCustomClicked = {},
            onCustomLeftUpdated = {},
            onCustomRightUpdated = {},
            currentGuidingMode = GuidingMode.Custom(left = "Left", right = "Right"),
            isNavigationMapEnabled = true,
            onNavigationMapEnabledChanged = {},
            isNavigationMapDisplayed = true,
            isFirstInstructionAnimationEnabled = true,
            onFirstInstructionAnimationChanged = {},
        )
    }
}
