/*
 * Forwards each collected navigation instruction to the view model's speech queue, where
 * instructions are spoken and displayed one after another.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import kotlinx.coroutines.flow.FlowCollector

internal class EnqueueInstructionCollector(
    private val viewModel: NavigationViewModel
): FlowCollector<NavigationInstruction>{

    override suspend fun emit(value: NavigationInstruction){
        viewModel.enqueueAsInstructionToSay(
            value
        )
    }

}
