/*
 * Wraps two view-model actions as lambdas that run the action on each invocation.
 */
package com.nordenor.evelity.navigation.cartography.presentation

internal fun NavigationMapViewModel.observeCurrentInstructionCallback(): () -> Unit =
    { observeCurrentInstruction() }

internal fun NavigationMapViewModel.onInstructionSaidCallback(): () -> Unit =
    { onInstructionSaid() }
