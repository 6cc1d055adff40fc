/*
 * Holds no preview despite its name. It is a RowScope extension that lays out the roadmap step
 * button's content, an icon followed by a text label, so it can only be called inside a Row scope.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

// Content of the roadmap step text button
@Composable
fun RowScope.NavigationControlsStepButtonContent() {
    // A null contentDescription marks the icon as decorative, because the Text beside it carries
    // the label.
    Icon(
        modifier = Modifier.padding(8.dp),
        painter = painterResource(id = R.drawable.ic_navigation_step_button),
        contentDescription = null
    )
    // The label comes from a string resource, so it follows the current locale.
    Text(text = stringResource(R.string.navigation_roadmap_step_button))
}
