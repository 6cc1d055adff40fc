/*
 * Shows a dialog for editing a custom guiding mode text, with a title, a description, a text field
 * seeded from the current value, and cancel and validate buttons. The typed text stays in state
 * local to the dialog content. The caller only receives it when validate is pressed, through
 * onGuidingModeCustomValueUpdated. Cancel and a dismissal outside the dialog both go to
 * onDismissRequest.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import kotlin.text.isBlank

// Liste des fonctions composables (marquées @Composable) présentes dans le fichier :
// - CustomGuidingModeEditDialog
// - CustomGuidingModeEditDialogPreview
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomGuidingModeEditDialog(
    onDismissRequest: () -> Unit,
    guidingModeCustomValue: String,
    onGuidingModeCustomValueUpdated: (String) -> Unit,
    title: String,
    description: String,
) {
    // This AlertDialog overload takes a single content slot, so the whole layout below is built by
    // hand. The modifier paints the rounded surface first and then pads, which keeps the 8 by 16
    // dp padding inside the painted area.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        content = {
            var textFieldValue by remember { mutableStateOf(guidingModeCustomValue) }
            Column (horizontalAlignment = Alignment.CenterHorizontally){
                Text(
                    text = title,
                    style = MaterialTheme.typography.subtitle1,
                    color = MaterialTheme.colors.onSurface,
                )

                // The description is centered and padded so it sits apart from the title above and
                // the field below.
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body2,
                    textAlign = TextAlign.Center,
                )

                // textFieldValue is remembered with no key, so it is seeded from
                // guidingModeCustomValue only on first composition. If that parameter changes
                // while the dialog stays shown, the typed text is not reset.
                TextField(
                    value = textFieldValue,
                    onValueChange = { textFieldValue = it },
                    modifier = Modifier.padding(bottom = 8.dp)
                )

                Row (
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons get weight 1f, so each takes half the row width whatever its
                    // label length.
                    TextButton(
                        onClick = onDismissRequest,
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = stringResource(id = R.string.all_cancel))
                    }
                    // Validate is enabled only when the text holds a non-whitespace character. For
                    // example, "   " disables it, while " a " enables it and is passed on as-is,
                    // untrimmed.
                    TextButton(
                        onClick = { onGuidingModeCustomValueUpdated(textFieldValue) },
                        enabled = !textFieldValue.isBlank(),
                        modifier = Modifier.weight(1f),
                    ) {
                        Text(text = stringResource(id = R.string.all_validate))
                    }
                }
            }
        },
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.surface,
                shape = RoundedCornerShape(size = 16.dp)
            )
            .padding(horizontal = 8.dp, vertical = 16.dp)
    )
}

@Preview()
@Composable
fun CustomGuidingModeEditDialogPreview() {
    EvelityThemeLegacy {
    }
}
