package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import kotlinx.coroutines.CoroutineScope

/**
 * This class implements the Arrived State
 * The instruction AR (you have arrived) is given
 */
internal class ArrivedState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val arrivalInstruction: NavigationInstruction.MovingNavigationInstruction,
    coroutineScope: CoroutineScope
): NavigationState(navigationMediator, navigationParam, coroutineScope){
    /**
     * The same instruction is set again each time the state is enabled.
     */
    override suspend fun onEnable() {
        // arrivalInstruction is initialized at construction.
        setInstruction(arrivalInstruction)
    }

    /**
     * Nothing needs stopping, since onEnable launches no coroutine.
     */
    override fun onDisable() {}

    /**
     * trimIndent strips the common indentation so the text prints flush left.
     */
    override fun toString(): String = """${this::class.java.simpleName}
            arrivalInstruction : $arrivalInstruction
        """.trimIndent()
}
