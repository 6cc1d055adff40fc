/*
 * Contract for mapping one routing step, with its successor or null at the route's end, to a
 * RawInstruction.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.routing.Routing

internal interface StepMapper {
    suspend fun map(step: Routing.Step, nextStep: Routing.Step?, isFirstInstruction: Boolean): RawInstruction
}
