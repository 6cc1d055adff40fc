/*
 * Shows an error-related instruction chosen from the parameter that led into this state, and
 * leaves the state only when onErrorTreated is called.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator

import kotlinx.coroutines.CoroutineScope

internal class ErrorState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    coroutineScope: CoroutineScope,
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {
    override suspend fun onEnable() {
        // A deviation shows the deviation instruction, the first-instruction fallback error shows
        // the fallback recomputing instruction, and every other parameter shows the plain
        // recomputing instruction.
        val currentInstruction = when (navigationParam) {
            is NavigationParam.Deviation -> NavigationInstruction.DeviationInstruction
            is NavigationParam.TriggerErrorFromFirstInstructionFallBack -> NavigationInstruction.RecomputingFallbackInstruction
            else -> NavigationInstruction.RecomputingInstruction
        }
        setInstruction(currentInstruction)
    }

    /**
     * Exiting state aka Next state
     */
    suspend fun onErrorTreated() {
        onNext()
    }
}
