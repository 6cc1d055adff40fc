/*
 * Callback that only sets the shared quit dialog state to true each time it runs.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.MutableState

internal class ShowQuitDialogAction(
    private val showQuitDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showQuitDialogState.value = true
    }
}
