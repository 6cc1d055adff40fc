/*
 * Rewrites the instructions of a level change. The first entry is replaced by what the
 * infrastructure-until-level use case builds from the destination level and the full list. Every
 * later entry is tagged as an intermediate level with its floor's level and label. An empty list
 * gives an empty result.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.model.navigation.LevelTransitionInfrastructure
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase

class ComputeStairsTransitionUseCase(
    private val floorRepository: FloorRepository,
    private val requireSiteInsideBoundsUseCase: RequireSiteInsideBoundsUseCase,
    private val getInfrastructureUntilLevelUseCase: GetInfrastructureUntilLevelUseCase
) {
    suspend operator fun invoke(destinationLevel: Int, levelTransitionInstructions: List<RawInstruction>): List<RawInstruction> {
        val modifiedInstructions = levelTransitionInstructions.mapIndexed { index: Int, rawInstruction: RawInstruction ->
            if (index == 0) {
                // Receives the whole list rather than only this entry, and its result takes the
                // place of the first instruction.
                getInfrastructureUntilLevelUseCase(destinationLevel, levelTransitionInstructions)
            } else {
                val site = requireSiteInsideBoundsUseCase(rawInstruction.location)
                // The floor is looked up by the instruction's own level within the site containing
                // its location, so the site lookup has to come first.
                val floorDestination = floorRepository.getFloorBy(rawInstruction.location.level, site.id)

                rawInstruction.copy(
                    levelTransitionInfrastructure = LevelTransitionInfrastructure.IntermediateLevel(
                        level = floorDestination.level,
                        label = floorDestination.label
                    )
                )
            }
        }
        return modifiedInstructions
    }
}
