/*
 * Passes an instruction straight to enqueueAsInstructionToSay, with no filtering or other work.
 */
package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction

internal suspend fun NavigationMapViewModel.emitCurrentInstruction(instruction: NavigationInstruction) {
    enqueueAsInstructionToSay(instruction)
}
