/*
 * Back-press callback that passes its finish flag and quit callback to handleBack, together with a
 * lambda that sets the quit dialog state to true.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.MutableState

internal class HandleBackAction(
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
