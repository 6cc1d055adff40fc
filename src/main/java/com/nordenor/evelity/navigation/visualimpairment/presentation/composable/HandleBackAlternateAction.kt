/*
 * Same body as HandleBackAction: each time it runs, it hands handleBack the finish flag, the quit
 * callback and a lambda that sets showQuitDialogState to true.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.MutableState

internal class HandleBackAlternateAction(
    private val isNavigationFinish: Boolean,
    private val onQuitNavigation: () -> Unit,
    private val showQuitDialogState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        handleBack(
            isNavigationFinish,
            onQuitNavigation,
            {
                showQuitDialogState.value = true
            },
        )
    }
}
