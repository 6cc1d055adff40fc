/*
 * Expands raw route instructions by inserting extra CONTINUE instructions along flat stretches,
 * with the locations generator placing them between each flat instruction and the one after it.
 */
package com.nordenor.evelity.domain.usecase.routing.reinsurance

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.navigation.RawInstruction

class AddReinsuranceInstructionUseCase(
    private val reinsuranceLocationsGenerator: ReinsuranceLocationsGenerator
) {
    operator fun invoke(rawInstructions : List<RawInstruction>) : List<RawInstruction>{
        val instructions = mutableListOf<RawInstruction>()
        for((index, instruction) in rawInstructions.withIndex()){
            val nextIndex =  index + 1
            instructions.add(instruction)

            val isLastInstruction = index == (rawInstructions.size - 1)
            val isNotFlat = instruction.infrastructure != RawInstruction.Infrastructure.Flat
            // The last instruction has no successor to place points toward, and non-flat steps get
            // no extras; for example, a flat A followed by B 70 m away yields A, three CONTINUEs,
            // then B.
            if(isLastInstruction || isNotFlat){
                continue
            }

            val nextInstruction = rawInstructions[nextIndex]
            for(reinsuranceLocation in reinsuranceLocationsGenerator.generateReassuringLocationsBetween(instruction.location, nextInstruction.location)){
                // Inserted instructions copy the source instruction's bearing and platform, so
                // they continue its direction.
                instructions.add(
                    RawInstruction(
                        bearing = instruction.bearing,
                        code = RawInstruction.Code.CONTINUE,
                        infrastructure = RawInstruction.Infrastructure.Flat,
                        location = reinsuranceLocation,
                        platform = instruction.platform
                    )
                )
            }
        }

        return instructions
    }
}
