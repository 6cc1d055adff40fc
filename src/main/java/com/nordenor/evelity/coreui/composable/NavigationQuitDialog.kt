/*
 * Shows a modal alert asking whether to leave, with a message and two text buttons, Stay and
 * Leave. The caller passes in both outcomes as callbacks, so the caller decides what leaving and
 * staying do. A tap outside the dialog or the back key runs the same callback as Stay.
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
fun NavigationQuitDialog(
    onQuitNavigation: () -> Unit,
    dismissDialog: () -> Unit,
) {
    // Only this leave-only message is used. It is resolved with stringResource inside the text
    // slot, so it follows the current locale.
    val leavingSentence = R.string.navigation_alert_dialog_back_home_message_leave_only
    AlertDialog(
        onDismissRequest = dismissDialog,
        confirmButton = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // Stay is placed before Leave, so with Arrangement.End it sits to the left of
                // Leave. Its end padding keeps the two buttons apart.
                TextButton(
                    modifier = Modifier.padding(end = 16.dp),
                    onClick = dismissDialog
                ) {
                    Text(text = stringResource(id = R.string.alert_dialog_stay))
                }
                // Leave only calls onQuitNavigation and does not close the dialog. The caller must
                // remove the dialog from the composition.
                TextButton(
                    onClick = onQuitNavigation
                ) {
                    Text(text = stringResource(id = R.string.alert_dialog_leave))
                }
            }
        },
        text = {
            Text(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(id = R.color.cod_gray),
                text = stringResource(id = leavingSentence)
            )
        },
        backgroundColor = colorResource(R.color.hint_of_red)
    )
}

@Preview
@Composable
fun NavigationQuitDialogPreview() {
    // The preview wraps the dialog in EvelityTheme and passes no-op callbacks, so neither button
    // does anything there.
    EvelityTheme {
        NavigationQuitDialog({}, {})
    }
}
