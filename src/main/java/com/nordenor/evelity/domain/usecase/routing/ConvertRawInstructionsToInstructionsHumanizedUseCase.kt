/*
 * Turns raw routing instructions into humanized instructions in a single pass. Each step becomes a
 * human instruction with a direction taken from the previous step's bearing, and is wrapped with
 * its trigger location and bearing. The instance fields decide whether a step is emitted, held
 * back to merge into the next step, or merged with the one before it. Short legs beside
 * infrastructure steps get folded into them. The pass stops as soon as a step is turned into the
 * arrival.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.model.navigation.RawInstruction

/**
 * Distances are compared with <=, so a leg of exactly 5 m still merges into infrastructure and one
 * of exactly 4 m still merges into the arrival.
 */
private const val DISTANCE_TO_MERGE_INFRASTRUCTURE_IN_METERS = 5.0
private const val DISTANCE_TO_MERGE_ARRIVAL_IN_METERS = 4.0

class ConvertRawInstructionsToInstructionsHumanizedUseCase(
    private val createHumanInstructionUseCase: CreateHumanInstructionUseCase,
    private val distanceCalculator: DistanceCalculator,
    private val getCleanDirectionFromBearingUseCase: GetCleanDirectionFromBearingUseCase
) {
    /** Are saved as global variables to compute informations
     * Based on the following, some actions in the routing will be converted (Go forward -> Arrival)
     * Ex: Turn right -> 2 sec after : Go forward -> 4 sec after : Arrival */
    private var isMergedBefore: Boolean = false
    private var isMergedAfter: Boolean = false
    /**
     * These live on the instance, so they carry over between invocations as well as between loop
     * iterations. Only previousStep and nextStep are overwritten at the start of each step.
     */
    private var currentHumanInstruction: HumanInstruction? = null
    private var previousHumanInstruction: HumanInstruction? = null
    private var previousStep: RawInstruction? = null
    private var nextStep: RawInstruction? = null

    operator fun invoke(rawInstructions: List<RawInstruction>) = toInstructionsHumanized(rawInstructions)

    private fun toInstructionsHumanized(rawInstructions: List<RawInstruction>): List<InstructionHumanized> {
        val instructionListHumanized = mutableListOf<InstructionHumanized>()
        rawInstructions.forEachIndexed { index, rawInstruction ->
            if (!isMergedAfter) {
                // While an after-merge is pending this is not updated, so it still holds the
                // infrastructure step's instruction, which the merged step attaches as its after
                // part.
                previousHumanInstruction = currentHumanInstruction
            }

            // The direction passed to the creator is always straight ahead; the bearing-based
            // direction is passed separately.
            val direction = HumanInstruction.Direction.STRAIGHT_AHEAD
            // The first step has no previous bearing, so 0 is used as the reference.
            val rawDirectionPreviousStep = getCleanDirectionFromBearingUseCase(rawInstruction, rawInstructions.getOrNull(index - 1)?.bearing ?: 0.0f)
            previousStep = rawInstructions.getOrNull(index - 1)
            nextStep = rawInstructions.getOrNull(index + 1)
            currentHumanInstruction = createHumanInstructionUseCase(rawInstruction, direction, rawDirectionPreviousStep, nextStep?.location?.level, previousStep)

            val instructionHumanized = instructionHumanized(currentHumanInstruction!!, rawInstruction)

            if (isMergedAfter) {
                // The step before this one was held back after infrastructure. This step takes
                // that step's location and platform, and the infrastructure's instruction becomes
                // its after part.
                mergeAfterInfrastructure(instructionHumanized)
                // When both this step and the attached instruction are infrastructure, the
                // direction is replaced by the bearing-based one.
                if (instructionHumanized.humanInstruction.infrastructure != null && instructionHumanized.after?.infrastructure != null) {
                    addDirectionToInfraMergedAfterInfra(instructionHumanized, rawDirectionPreviousStep, instructionListHumanized)
                } else {
                    if (shouldMergeArrival(rawInstruction)) {
                        instructionListHumanized.add(transformToArrival(instructionHumanized))
                        // forEachIndexed is inline, so this return ends the whole conversion. The
                        // ARRIVED step and anything after it are never emitted.
                        return instructionListHumanized
                    }
                    instructionListHumanized.add(instructionHumanized)
                }
            } else if (isMergedBefore && instructionHumanized.humanInstruction.infrastructure != null) {
                // Completes a before-merge. The Go step skipped one iteration earlier gives its
                // direction, bearing and location, so the infrastructure instruction triggers
                // where that Go would have. Without infrastructure here, the flag stays set.
                isMergedBefore = false
                currentHumanInstruction =
                    instructionHumanized.humanInstruction.copy(direction = previousHumanInstruction?.direction)
                instructionListHumanized.add(
                    instructionHumanized.copy(
                        humanInstruction = currentHumanInstruction!!,
                        instructionToTriggerOnOrientation = previousStep!!.bearing.toDouble(),
                        instructionToTriggerAt = previousStep!!.location
                    )
                )
            } else {
                /** When Go -> Infra[StairsUp] -> Go, the infra and the second go can potentially be merged if they are 5 meters
                 * The first Go won't be merged with the Infra */
                if (previousStep == null) {
                    instructionListHumanized.add(instructionHumanized)
                } else if (nextStep?.isInfrastructure == true && !previousStep?.isInfrastructure!! && isCloseEnoughToMergeInfrastructure(rawInstruction, nextStep)) {
                    isMergedBefore = true
                } else {
                    val isNextDirectionUndefined = instructionHumanized.humanInstruction.infrastructure == null
                    // This is a step right after infrastructure with no infrastructure of its own.
                    // If it is within 5 m of the next step, it is held back and merged into that
                    // step. Otherwise it is emitted with the infrastructure's instruction as its
                    // after part.
                    if (previousStep!!.isInfrastructure && isNextDirectionUndefined) {
                        if (isCloseEnoughToMergeInfrastructure(rawInstruction, nextStep)) {
                            isMergedAfter = true
                        } else {
                            instructionHumanized.after = previousHumanInstruction

                            // A turn right after leaving infrastructure is emitted as Go straight
                            // ahead; the after set above is kept by the copy.
                            if (currentHumanInstruction?.action == HumanInstruction.Action.Turn) {
                                instructionListHumanized.add(
                                    instructionHumanized.copy(
                                        humanInstruction = instructionHumanized.humanInstruction.copy(
                                            action = HumanInstruction.Action.Go,
                                            direction = HumanInstruction.Direction.STRAIGHT_AHEAD
                                        )
                                    )
                                )
                            } else {
                                // Example: at 3.5 m from an ARRIVED next step, this step becomes
                                // the arrival and the pass ends. At 4.5 m it is emitted unchanged
                                // and the loop continues.
                                if (isNextDirectionUndefined && shouldMergeArrival(rawInstruction)) {
                                    instructionListHumanized.add(transformToArrival(instructionHumanized))
                                    return instructionListHumanized
                                }
                                instructionListHumanized.add(instructionHumanized)
                            }
                        }
                    } else {
                        if (isNextDirectionUndefined && shouldMergeArrival(rawInstruction)) {
                            instructionListHumanized.add(transformToArrival(instructionHumanized))
                            return instructionListHumanized
                        }
                        instructionListHumanized.add(instructionHumanized)
                    }
                }
            }

        }
        return instructionListHumanized
    }

    /**
     * Also updates currentHumanInstruction, so the next iteration's previous instruction carries
     * the replaced direction.
     */
    private fun addDirectionToInfraMergedAfterInfra(
        instructionHumanized: InstructionHumanized,
        rawDirectionPreviousStep: HumanInstruction.Direction,
        instructionListHumanized: MutableList<InstructionHumanized>
    ) {
        currentHumanInstruction = instructionHumanized
            .humanInstruction
            .copy(direction = rawDirectionPreviousStep)

        instructionListHumanized.add(
            instructionHumanized.copy(
                humanInstruction = currentHumanInstruction!!
            )
        )
    }

    private fun instructionHumanized(
        currentHumanInstruction: HumanInstruction,
        rawInstruction: RawInstruction
    ) = InstructionHumanized(
        humanInstruction = currentHumanInstruction,
        after = null,
        instructionToTriggerOnOrientation = rawInstruction.bearing.toDouble(),
        instructionToTriggerAt = rawInstruction.location,
        environment = rawInstruction.environment,
        porList = rawInstruction.por,
        levelTransitionInfrastructure = rawInstruction.levelTransitionInfrastructure,
        platform = rawInstruction.platform
    )

    /**
     * Clears the flag first, so only one step absorbs the held-back step.
     */
    private fun mergeAfterInfrastructure(
        instructionHumanized: InstructionHumanized
    ) {
        isMergedAfter = false
        instructionHumanized.after = previousHumanInstruction
        // previousStep is the held-back step, so the trigger point moves back to where that step
        // was.
        previousStep?.let {
            instructionHumanized.instructionToTriggerAt = it.location
            instructionHumanized.platform = it.platform
        }
    }

    private fun isCloseEnoughToMergeInfrastructure(
        currentInstruction: RawInstruction,
        nextInstruction: RawInstruction?
    ) = isCloseEnoughToMerge(currentInstruction.location, nextInstruction?.location, DISTANCE_TO_MERGE_INFRASTRUCTURE_IN_METERS)


    private fun isCloseEnoughToMergeArrival(
        currentInstruction: RawInstruction,
        nextInstruction: RawInstruction?
    ) = isCloseEnoughToMerge(currentInstruction.location, nextInstruction?.location, DISTANCE_TO_MERGE_ARRIVAL_IN_METERS)

    /**
     * A missing next location never merges, so the last step can never be merged forward.
     */
    private fun isCloseEnoughToMerge(
        currentInstructionLocation: Location,
        nextInstructionLocation: Location?,
        distanceToMerge: Double
    ) = nextInstructionLocation?.let {
        distanceCalculator.distanceBetweenInMeters(currentInstructionLocation, it) <= distanceToMerge
    } ?: false

    /**
     * Reads the nextStep field set for the current iteration, so it only gives the right answer
     * inside the loop.
     */
    private fun shouldMergeArrival(rawInstruction: RawInstruction) =
        nextStep?.code == RawInstruction.Code.ARRIVED && isCloseEnoughToMergeArrival(rawInstruction, nextStep)

    /**
     * Only the action changes; the trigger point, after part and other fields stay as they were.
     */
    private fun transformToArrival(transformToArrival: InstructionHumanized) = transformToArrival.copy(
        humanInstruction = transformToArrival.humanInstruction.copy(action = HumanInstruction.Action.Arrival)
    )
}
