/*
 * Lock-button callback that sets the lock overlay state to true and then calls onLockClick.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.MutableState

internal class ShowLockOverlayAction(
    private val onLockClick: () -> Unit,
    private val showLockOverlayState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The flag is set first, so onLockClick runs after the overlay state is already true.
        showLockOverlayState.value = true
        onLockClick()
    }
}
