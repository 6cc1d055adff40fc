/*
 * Clears the environment of each instruction that has no infrastructure but follows one that does,
 * keeping every other instruction unchanged and in order; lists with fewer than two instructions
 * come back as given, and the first instruction is always kept as is.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.InstructionHumanized

class CleanEnvironmentsUseCase {
    operator fun invoke(instructions: List<InstructionHumanized>) : List<InstructionHumanized> {
        if (instructions.size < 2) return instructions

        val cleaned = mutableListOf<InstructionHumanized>()

        instructions.forEachIndexed { index, inst ->
            if (index == 0) {
                cleaned.add(inst)
                return@forEachIndexed
            }

            // Both checks read the input list, so clearing an instruction never changes how the
            // next one is judged.
            val prevHasSite = instructions[index - 1].humanInstruction.infrastructure != null
            val currHasSite = inst.humanInstruction.infrastructure != null

            // transition OUT
            if (prevHasSite && !currHasSite) {
                cleaned.add(inst.copy(environment = null))
                return@forEachIndexed
            }

            cleaned.add(inst)
        }

        return cleaned
    }
}
