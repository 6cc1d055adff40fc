/*
 * Decides what to do when this state is enabled. If the instruction after the current one is the
 * route's end, it moves on with ArrivalOnPlatform. Otherwise it shows the current instruction.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import kotlinx.coroutines.CoroutineScope

class UserInteractionState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val currentInstruction: NavigationInstruction.MovingNavigationInstruction,
    private val nextInstruction: NavigationInstruction.MovingNavigationInstruction,
    coroutineScope: CoroutineScope,
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {

    override suspend fun onEnable() {
        // Only the next instruction's position type is tested; the current one's is not looked at.
        if (nextInstruction.positionType is NavigationInstructionPositionType.End) {
            onNext(NavigationParam.ArrivalOnPlatform)
        } else {
            setInstruction(currentInstruction)
        }
    }
}
