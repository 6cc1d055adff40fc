/*
 * Holds a settings row's icon and title resource IDs and its tap action.
 */
package com.nordenor.evelity.presentation.composable

data class SettingMenuItemWrapper(
    val icon: Int,
    val title: Int,
    val onClick: () -> Unit
)
