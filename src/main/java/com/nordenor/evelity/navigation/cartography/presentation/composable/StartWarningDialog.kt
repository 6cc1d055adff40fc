/*
 * Shows a modal warning dialog for a start-warning navigation instruction, with an icon, an
 * optional title, a sentence and one button. The instruction is wrapped in
 * MovingNavigationInstructionViewDataWrapper, which turns it into display text using the current
 * Context. Both the button's click and its onTimeout callback call the caller's onDismiss. The
 * caller must stop composing the dialog from that callback, or it stays on screen. A preview
 * renders it with sample French text inside the legacy theme.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import arrow.core.Either
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.StringSentence
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.TimeoutButton
import com.nordenor.evelity.navigation.cartography.R

@Composable
fun StartWarningDialog(
    startWarningDialogInstruction: NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction,
    onDismiss: () -> Unit
) {
    // The wrapper is rebuilt from the instruction on every recomposition rather than remembered,
    // so it always reflects the instruction currently passed in.
    val viewDataWrapper =
        MovingNavigationInstructionViewDataWrapper(startWarningDialogInstruction)
    // The dialog can only be closed through its button
    Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        // The card fills the dialog width and grows with its content, so a long sentence makes the
        // dialog taller instead of clipping it. Its colours are fixed values and do not come from
        // MaterialTheme.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(20.dp),
            color = Color(0xFFFAF8F8), contentColor = Color(0xFF151414)
        ) {
            Column(
                modifier = Modifier.padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_navigation_start_warning),
                    contentDescription = null
                )
                // getTitle may return null, and in that case no title Text is added. The sentence
                // then sits directly under the icon, separated only by its own 8dp top padding.
                viewDataWrapper.getTitle(LocalContext.current)?.let { titleText ->
                    Text(
                        text = titleText,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp,
                        modifier = Modifier.padding(top = 20.dp),
                        style = MaterialTheme.typography.subtitle1,
                        color = Color(0xFF0B0B0A)
                    )
                }
                // Unlike the title, the sentence is not null-checked, so a sentence Text is always
                // shown.
                val sentenceText = viewDataWrapper.getSentence(LocalContext.current)
                Text(
                    text = sentenceText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.body2,
                    color = Color(0xFF585755)
                )
                // Click and onTimeout share the same handler. Whether the user taps or the timeout
                // fires, the caller sees the same single dismiss signal and cannot tell the two
                // apart.
                TimeoutButton(
                    onClick = onDismiss,
                    onTimeout = onDismiss,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                ) { Text(text = "OK") }
            }
        }
    }
}

@Preview
@Composable
fun StartWarningDialogPreview() {
    EvelityThemeLegacy {
        // The title is given as Either.Left with a plain string. The very long sentence exercises
        // centred wrapping. The trailing empty lambda is onDismiss, so in the preview the dialog
        // never closes.
        StartWarningDialog(
            startWarningDialogInstruction =
            NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction(
                title = Either.Left("Texte de titre"),
                instructionToTriggerAt = buildPreviewLocation(),
                sentence = StringSentence("Texte plus bas très très très long testesttesttesttesttesttesttest très très très long testesttesttesttesttesttesttest très très très long testesttesttesttesttesttesttest très très très long")
            )
        ) { }
    }
}
