/*
 * Holds one preference entry: its title, checked state, and click callback.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.infrastructures

data class PreferenceInfrastructureItem(
    val title: String,
    val isChecked: Boolean,
    val onClick: () -> Unit,
)
