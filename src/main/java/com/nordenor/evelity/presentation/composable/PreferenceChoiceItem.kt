/*
 * Holds one selectable preference row's title, optional subtitle, click callback, selection state,
 * and divider and screen-reader flags.
 */
package com.nordenor.evelity.presentation.composable

data class PreferenceChoiceItem(
    val title: String,
    val subtitle: String?,
    val onClick: () -> Unit,
    val isSelected: Boolean,
    val shouldDisplayDivider: Boolean = true,
    val isIgnoredByScreenReaders: Boolean = false
)
