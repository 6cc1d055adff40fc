package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.RawInstruction

/**
 * Use case responsible for merging consecutive transport-related raw instructions.
 * This helps simplify user instructions by avoiding redundant or repeated transport instructions.
 */
class MergeTransportInstructionUseCase {

    /**
     * Invokes the transport merging logic on a list of raw human instructions.
     *
     * @param humanInstructions The list of raw instructions *after* human processing.
     * @return A filtered and merged list of raw instructions, where consecutive transport
     *         instructions are merged into one.
     */
    operator fun invoke(humanInstructions: List<RawInstruction>): List<RawInstruction> {
        return mergeTransport(humanInstructions)
    }

    // Merging logic for transport-related raw instructions: only the first of consecutive transports is kept
    private fun mergeTransport(humanInstructions: List<RawInstruction>): List<RawInstruction> {
        val rawInstructions = mutableListOf<RawInstruction>()
        humanInstructions.forEach {
            // The first instruction is always kept, so there is a last kept item to compare
            // against.
            if (rawInstructions.isEmpty()) rawInstructions.add(it)
            else if (!isTransportContinuing(rawInstructions, it)) rawInstructions.add(it)
        }
        return rawInstructions
    }

    /**
     * Compares with the last kept item, not the previous input. A dropped transport leaves a
     * transport last, so the run [A, T1, T2, T3, B] becomes [A, T1, B]. Any two Transport values
     * count as continuing.
     */
    private fun isTransportContinuing(
        previousInstructions: List<RawInstruction>,
        currentInstruction: RawInstruction
    ): Boolean {
        return previousInstructions.last().infrastructure is RawInstruction.Infrastructure.Transport &&
                currentInstruction.infrastructure is RawInstruction.Infrastructure.Transport
    }
}
