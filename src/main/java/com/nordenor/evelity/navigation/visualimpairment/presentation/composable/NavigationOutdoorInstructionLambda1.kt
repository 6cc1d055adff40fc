/*
 * Draws the close-navigation icon, described for accessibility by the stop-button content
 * description and tinted with the theme's onBackground colour.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R

internal val NavigationOutdoorInstructionLambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close_navigation),
        contentDescription = stringResource(id = R.string.navigation_button_stop_content_description),
        tint = MaterialTheme.colors.onBackground
    )
}
