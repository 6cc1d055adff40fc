/*
 * Previews NavigationNormalInstruction with the shared instructionPreview sample, but with its
 * sentence replaced by a longer two-part StringSentence.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.sentence.StringSentence
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper

@Preview
@Composable
private fun NavigationNormalInstructionPreview2() {
    // copy keeps every other field of instructionPreview, so this preview differs from
    // NavigationNormalInstructionPreview1 only in the sentence text.
    NavigationNormalInstruction(
        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
            navigationInstruction = instructionPreview.copy(
                sentence = StringSentence("Escalator montant \u00e0 gauche, escalier \u00e0 droite"),
            ),
        ),
    )
}
