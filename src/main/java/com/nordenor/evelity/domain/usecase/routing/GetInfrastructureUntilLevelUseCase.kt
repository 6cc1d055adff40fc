/*
 * Merges a run of level-transition instructions into one instruction tagged with the destination
 * floor's level and label. Everything except points of reference and the transition info is copied
 * from the first instruction. That instruction's location resolves the site used for the floor
 * lookup on the IO dispatcher. Platform counts are merged across the run when any instruction has
 * a platform reference.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.model.navigation.LevelTransitionInfrastructure
import com.nordenor.evelity.domain.model.navigation.PointOfReferenceType
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.model.navigation.RawPointOfReference
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetInfrastructureUntilLevelUseCase(
    private val floorRepository: FloorRepository,
    private val requireSiteInsideBoundsUseCase: RequireSiteInsideBoundsUseCase
) {
    suspend operator fun invoke(level: Int, levelTransitionInstructions: List<RawInstruction>): RawInstruction {
        return getInfrastructureUntilLevelInstruction(
            destinationLevel = level,
            levelTransitionInstructions = levelTransitionInstructions
        )
    }

    private suspend fun getInfrastructureUntilLevelInstruction(
        destinationLevel: Int,
        levelTransitionInstructions: List<RawInstruction>
    ): RawInstruction {
        // first() throws on an empty list, so callers must pass at least one instruction.
        val firstInstruction = levelTransitionInstructions.first()

        // The repository floor's level, not destinationLevel itself, goes into the result.
        val levelTransition = withContext(Dispatchers.IO) {
            val site = requireSiteInsideBoundsUseCase.invoke(firstInstruction.location)
            val destinationFloor = floorRepository.getFloorBy(level = destinationLevel, siteId = site.id)

            LevelTransitionInfrastructure.InfrastructureUntilLevel(
                level = destinationFloor.level,
                label = destinationFloor.label
            )
        }

        val porWithUpdatedCount = makeInstructionPorsWith(firstInstruction, levelTransitionInstructions)

        return RawInstruction(
            location = firstInstruction.location,
            bearing = firstInstruction.bearing,
            code = firstInstruction.code,
            environment = firstInstruction.environment,
            por = porWithUpdatedCount,
            levelTransitionInfrastructure = levelTransition,
            infrastructure = firstInstruction.infrastructure
        )
    }

    private fun makeInstructionPorsWith(
        lastInstruction: RawInstruction,
        levelTransitionInstructions: List<RawInstruction>
    ): List<RawPointOfReference>? = if (levelTransitionInstructions.any { it.por?.any { it.type == PointOfReferenceType.PLATFORM } == true }) {
        // A missing list or missing platform counts as 0. Example: counts 2, 0 and 1 over three
        // instructions give 3, then 3 + 3 - 1 = 5.
        val previousPlatformCount = levelTransitionInstructions.sumOf { instruction ->
            (instruction.por?.firstOrNull { it.type == PointOfReferenceType.PLATFORM })?.count ?: 0
        }

        // Platforms of every merged instruction plus one per transition between them
        val platformCount = previousPlatformCount + levelTransitionInstructions.count() - 1
        buildList {
            lastInstruction.por?.forEach { ref ->
                when (ref.type) {
                    // Only platform references take the merged count. Other references keep their
                    // order, and none is added if the first instruction lacks a platform.
                    PointOfReferenceType.PLATFORM -> add(ref.copy(count = platformCount))
                    else -> add(ref)
                }
            }
        }
    } else {
        // With no platform anywhere in the run, the first instruction's references pass through
        // unchanged, even when null.
        lastInstruction.por
    }
}
