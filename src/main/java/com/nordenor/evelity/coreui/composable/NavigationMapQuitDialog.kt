/*
 * Shows a confirmation dialog for leaving a navigation session, with Cancel, Leave and an optional
 * Restart button, each wired to a callback the caller supplies. Whether navigation has finished
 * decides both the message text and whether Restart can appear. Tapping outside the dialog and
 * pressing Cancel both call the same dismissDialog callback.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R

@Composable
fun NavigationMapQuitDialog(
    onQuitNavigation: () -> Unit,
    dismissDialog: () -> Unit,
    isNavigationFinish: Boolean,
    showRestartNavigation: Boolean,
    onRestartNavigation: () -> Unit,
) {
    // A finished navigation gets the leave-only message. An unfinished one gets the
    // leave-or-restart message even when showRestartNavigation is false, so that text can appear
    // without a Restart button.
    val leavingSentence = if(isNavigationFinish) R.string.navigation_alert_dialog_back_home_message_leave_only
    else R.string.navigation_alert_dialog_back_home_message_leave_or_restart

    AlertDialog(
        text = {
            Text(
                text = stringResource(leavingSentence),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.cod_gray),
            )
        },
        onDismissRequest = dismissDialog,
        buttons = {
            Row(
                modifier =  Modifier
                    .fillMaxWidth()
                    .padding(end = 16.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The row is end-aligned, so the buttons appear in the order Cancel, Leave,
                // Restart. The end padding here sets the gap after Cancel.
                TextButton(
                    modifier = Modifier.padding(end = 16.dp),
                    onClick = dismissDialog,
                ) { Text(stringResource(R.string.navigation_alert_dialog_back_home_button_cancel)) }

                TextButton(
                    onClick = onQuitNavigation,
                ) { Text(stringResource(R.string.navigation_alert_dialog_back_home_button_leave)) }

                // Restart needs both conditions. For example, finished=false with show=true gives
                // three buttons, while finished=true with show=true gives two.
                if(!isNavigationFinish && showRestartNavigation) {
                    TextButton(
                        onClick = onRestartNavigation,
                    ) { Text(stringResource(R.string.navigation_alert_dialog_back_home_button_restart)) }
                }
            }
        },
        backgroundColor = colorResource(R.color.hint_of_red),
    )
}

@Preview
@Composable
fun NavigationMapQuitDialogPreview() {
    EvelityTheme {
        // Because the preview sets isNavigationFinish to true, it renders the leave-only message
        // and hides Restart, even though showRestartNavigation is true.
        NavigationMapQuitDialog(
            onQuitNavigation = {},
            dismissDialog =  {},
            isNavigationFinish = true,
            showRestartNavigation = true,
            onRestartNavigation = {},
        )
    }
}
