/*
 * Draws the top bar with Material's TopAppBar, on the background colours and with no elevation.
 * The title Text carries its own semantics, a spoken description that may differ from the shown
 * title and a heading role, so screen readers can jump to it. The navigation slot is filled only
 * when hasNavigation is true; its icon is any drawable, yet it is always announced with the back
 * label.
 */
package com.nordenor.evelity.coreui.composable

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

/**
 * Top bar of [BaseToolbarScreen]: the title, read out as [contentDescription] and marked as a
 * heading, and, when [hasNavigation], a leading [navigationIcon] button calling [onNavigationClick].
 */
@Composable
fun Toolbar(
    title: String,
    hasNavigation: Boolean,
    onNavigationClick: () -> Unit,
    @DrawableRes navigationIcon: Int,
    contentDescription: String,
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.semantics {
                    // Screen readers read this in place of the visible title, so a screen can pass
                    // a longer spoken form.
                    this.contentDescription = contentDescription
                    heading()
                }
            )
        },
        navigationIcon = if (hasNavigation) {
            {
                IconButton(onClick = onNavigationClick) {
                    Icon(
                        painter = painterResource(navigationIcon),
                        contentDescription = stringResource(R.string.all_a11y_back)
                    )
                }
            }
        } else {
            // A null slot makes TopAppBar draw no navigation area at all.
            null
        },
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.onBackground,
        elevation = 0.dp,
    )
}
