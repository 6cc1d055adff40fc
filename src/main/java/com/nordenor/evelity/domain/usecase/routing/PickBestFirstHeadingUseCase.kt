/*
 * Rewrites the start of a humanized route so it opens with a heading toward a well-chosen early
 * instruction. If the route starts at an infrastructure instruction, only that first entry is
 * relabelled. Otherwise it measures cumulative distances from the start, reads the site's
 * first-instruction threshold, and keeps the instruction whose distance best matches that
 * threshold as the heading target. Instructions between the start and that target are dropped, and
 * the start's trigger orientation becomes the bearing toward the target.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.navigation.HeadingType
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import kotlin.math.abs

private const val INFINITE_CHAOS_FORMULA = 0.0

class PickBestFirstHeadingUseCase(
    private val distanceCalculator: DistanceCalculator,
    private val locationRepository: LocationRepository,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase
) {

    suspend operator fun invoke(humanizedInstructions: List<InstructionHumanized>): List<InstructionHumanized> {
        return removeNonRelevantInstructions(humanizedInstructions)
    }

    private suspend fun removeNonRelevantInstructions(initialInstructions: List<InstructionHumanized>): List<InstructionHumanized> {
        // Empty or single-instruction routes have no later instruction to aim at, so they are
        // returned unchanged.
        if (initialInstructions.size <= 1) return initialInstructions
        if (initialInstructions.first().humanInstruction.infrastructure != null) {
            val firstInstruction = initialInstructions.first().copy(
                headingType = HeadingType.InfrastructureAsFirstInstruction
            )

            val consolidatedInstructions = listOf(firstInstruction)

            return consolidatedInstructions + initialInstructions.subList(1, initialInstructions.size)
        }

        // Distance accumulates leg by leg between consecutive trigger points, up to and including
        // the first infrastructure instruction; every instruction after that one gets 0.0.
        var cumulativeDistance = 0.0
        var infrastuctureFound = false
        val instructionsWithDistance =
            initialInstructions.mapIndexed { index, instructionHumanized ->
                when {
                    index == 0 -> HumanizedInstructionWithDistance(
                        instructionHumanized,
                        0.0
                    ) // first element

                    instructionHumanized.humanInstruction.infrastructure != null && !infrastuctureFound -> {
                        infrastuctureFound = true
                        cumulativeDistance += distanceCalculator.distanceBetweenInMeters(
                            initialInstructions[index - 1].instructionToTriggerAt,
                            instructionHumanized.instructionToTriggerAt
                        )
                        HumanizedInstructionWithDistance(instructionHumanized, cumulativeDistance)
                    }

                    infrastuctureFound -> HumanizedInstructionWithDistance(
                        instructionHumanized,
                        0.0
                    )

                    else -> {
                        cumulativeDistance += distanceCalculator.distanceBetweenInMeters(
                            initialInstructions[index - 1].instructionToTriggerAt,
                            instructionHumanized.instructionToTriggerAt
                        )
                        HumanizedInstructionWithDistance(instructionHumanized, cumulativeDistance)
                    }
                }
            }

        // The threshold comes from the site of the first instruction's trigger point, fetched by a
        // suspend call.
        val firstInstructionDistanceThreshold: Double =
            getSiteByUuidUseCase.invoke(initialInstructions[0].instructionToTriggerAt.siteUuid)
                .parameters.firstInstructionDistanceThreshold

        // Example: with a threshold of 20 and distances 10, 18 and 30, the scores are 1.0, about
        // 0.11 and about 0.33, so the 18 m instruction wins. A distance of 0.0 with a positive
        // threshold scores infinity, so such an instruction loses to any finite score. That covers
        // the start and everything past the first infrastructure instruction.
        val bestInstructionInSelectedDistances =
            instructionsWithDistance.minByOrNull {
                chaosFormula(it.distance, firstInstructionDistanceThreshold)
            }

        // Everything before the winner is discarded. Matching uses equality, so the kept list
        // starts at the first instruction equal to the winner.
        val filteredInstructions = initialInstructions
            .dropWhile { it != bestInstructionInSelectedDistances!!.humanizedInstructions }

        // This bearing from the route start to the chosen instruction becomes the orientation on
        // which the opening instruction triggers.
        val newBearing = locationRepository.computeBearingBetweenLocations(
            initialInstructions[0].instructionToTriggerAt,
            filteredInstructions[0].instructionToTriggerAt
        )

        // The output is the original first instruction carrying that bearing, then the chosen
        // instruction marked as a heading, then the rest of the route after it.
        val instructionsWithIntroHeading = mutableListOf<InstructionHumanized>()


        val bestInstructionUpdated = initialInstructions[0].copy(
            instructionToTriggerOnOrientation = newBearing.toDouble()
        )


        instructionsWithIntroHeading.add(bestInstructionUpdated)


        instructionsWithIntroHeading.add(
            filteredInstructions[0].copy(
                headingType = HeadingType.Heading
            )
        )
        instructionsWithIntroHeading.addAll(filteredInstructions.drop(1))

        return instructionsWithIntroHeading
    }

    private fun chaosFormula(distance: Double, firstInstructionDistanceThreshold: Double): Double {
        return abs(1 - firstInstructionDistanceThreshold / distance)
    }
}
