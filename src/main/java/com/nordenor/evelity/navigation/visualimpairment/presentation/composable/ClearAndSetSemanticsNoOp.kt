/*
 * Provides a semantics block that sets nothing, for callers that expect a receiver lambda.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object ClearAndSetSemanticsNoOp : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) { }
}
