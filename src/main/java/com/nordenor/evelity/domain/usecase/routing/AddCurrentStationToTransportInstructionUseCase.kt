package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.HumanInstruction.Infrastructure
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case responsible for enriching transport instructions
 * with the name of the current departure point (station / stop)
 * and with the destination where the user walks after the transport.
 *
 * Business rules:
 * - A transport instruction gets, as label, the label of the site where it is triggered.
 * - Consecutive transport instructions share the same destination: the label of the site
 *   of the first non-transport instruction that follows them.
 */
class AddCurrentStationToTransportInstructionUseCase(
    private val requireSiteInsideBoundsUseCase: RequireSiteInsideBoundsUseCase
) {
    /**
     * Output has the same size and order as the input. Example: [Walk A, Subway, Tram, Walk B]
     * gives both transports the site label of Walk B as destination, and each its own site label
     * as label.
     */
    suspend operator fun invoke(humanInstructions: List<InstructionHumanized>): List<InstructionHumanized> {
        return addCurrentStationToTransport(humanInstructions)
    }

    /**
     * Goal: Transport instruction should have current station's name.
     *
     * For each transport:
     * - We search the next non-transport instruction
     * - We reuse its site label as destination
     */
    private suspend fun addCurrentStationToTransport(
        humanInstructions: List<InstructionHumanized>,
    ): List<InstructionHumanized> {
        val instructionsWithUpdatedTransportDestination = mutableListOf<InstructionHumanized>()

        // Destination label shared by consecutive transport instructions.
        //
        // We do NOT guess the destination here.
        // We retrieve the label of the NEXT non-transport instruction (walking,
        // elevator...) which represents where the user will actually walk next.
        //
        // This prevents "leaking" labels from a previous sub-route.
        var arrivalDestinationLabel = ""

        // The loop and the captured destination label run inside this one coroutine, so the label
        // is read and written sequentially.
        return withContext(Dispatchers.IO) {
            humanInstructions.forEachIndexed { index, humanInstruction ->

                if (isNotATransport(humanInstruction)) {
                    // Non-transport instruction (walk, elevator...)
                    // We simply keep the instruction as is.
                    instructionsWithUpdatedTransportDestination += humanInstruction

                    // Reset the destination label.
                    // Each sub-route must compute its own destination.
                    arrivalDestinationLabel = ""
                } else {
                    // Transport instruction
                    //
                    // If no destination label is known yet, compute it from the
                    // next non-transport instruction.
                    if (arrivalDestinationLabel.isEmpty()) {
                        // drop(index) keeps the current transport, and first() skips it. It throws
                        // NoSuchElementException when no non-transport instruction follows, so a
                        // route must not end on a transport.
                        arrivalDestinationLabel =
                            humanInstructions
                                .drop(index)
                                .first(::isNotATransport)
                                .let {
                                    requireSiteInsideBoundsUseCase(it.instructionToTriggerAt)
                                }.label
                    }

                    // Site containing the current instruction.
                    // Used to retrieve the human-readable station name.
                    val currentStationName = requireSiteInsideBoundsUseCase(
                        location = humanInstruction.instructionToTriggerAt
                    ).label

                    // The current instruction must be a transport.
                    val transport = humanInstruction.humanInstruction.infrastructure
                    // Always holds in this branch. The smart cast lets the when below be an
                    // expression over Transport subtypes only.
                    require(transport is Infrastructure.Transport)

                    // Update the transport infrastructure:
                    // - label       → where the user is boarding
                    // - destination → where the user will walk next
                    val updatedInfrastructure: Infrastructure.Transport = when (transport) {
                        is Infrastructure.Transport.Subway -> {
                            // Each subtype needs its own copy call. A new Transport subtype must
                            // get a branch here, since this when has no else.
                            transport.copy(
                                instructionStation = currentStationName,
                                arrivalStation = arrivalDestinationLabel
                            )
                        }

                        is Infrastructure.Transport.Tram -> {
                            transport.copy(
                                instructionStation = currentStationName,
                                arrivalStation = arrivalDestinationLabel
                            )
                        }
                    }

                    // Keep the instruction with the updated transport.
                    instructionsWithUpdatedTransportDestination +=
                        humanInstruction.copy(
                            humanInstruction = humanInstruction.humanInstruction.copy(
                                infrastructure = updatedInfrastructure
                            )
                        )
                }
            }

            instructionsWithUpdatedTransportDestination
        }
    }

    /**
     * Check whether the instruction is not a transport.
     */
    private fun isNotATransport(instruction: InstructionHumanized): Boolean =
        instruction.humanInstruction.infrastructure !is Infrastructure.Transport
}
