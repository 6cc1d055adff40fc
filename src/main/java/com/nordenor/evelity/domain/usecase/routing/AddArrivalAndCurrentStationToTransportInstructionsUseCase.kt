/*
 * Fills in the station details on every subway or tram step of a humanized route, and adds an
 * arrival step where each ride ends. The public invoke hands the list to one private pass, which
 * runs on the IO dispatcher and builds a new list. A run of consecutive transport steps shares the
 * arrival label and platform description held in local variables. These are looked up once, at the
 * start of each run, from the first non-transport instruction that follows, using the site and
 * floor lookups. An arrival step goes in after the last transport step of each run.
 */
package com.nordenor.evelity.domain.usecase.routing

import com.nordenor.evelity.domain.model.navigation.HumanInstruction
import com.nordenor.evelity.domain.model.navigation.InstructionHumanized
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddArrivalAndCurrentStationToTransportInstructionsUseCase(
    private val requireSiteInsideBoundsUseCase: RequireSiteInsideBoundsUseCase,
    private val getFloorUseCase: GetFloorUseCase,
    private val getInstructionsDetailedUseCase: GetInstructionsDetailedUseCase,
) {
    suspend operator fun invoke(humanInstructions: List<InstructionHumanized>): List<InstructionHumanized> {
        return addArrivalAndCurrentStationToTransport(humanInstructions = humanInstructions)
    }

    private suspend fun addArrivalAndCurrentStationToTransport(
        humanInstructions: List<InstructionHumanized>,
    ): List<InstructionHumanized> {
        val instructionsWithUpdatedTransportDestination = mutableListOf<InstructionHumanized>()
        // An empty label means the next transport step starts a new run. Every non-transport step
        // clears it, so each ride gets its own arrival lookup.
        var arrivalDestinationLabel = ""
        var arrivalPlatformDescription: String? = null
        return withContext(Dispatchers.IO) {
            humanInstructions.forEachIndexed { currentInstructionIndex, currentInstruction ->
                val nextInstructionIndex = currentInstructionIndex + 1
                if (isNotATransport(currentInstruction)) {
                    instructionsWithUpdatedTransportDestination.add(currentInstruction)
                    arrivalDestinationLabel = ""
                } else {
                    if (arrivalDestinationLabel.isEmpty()) {
                        // The drop keeps the current transport step, so this finds the first later
                        // non-transport step. For example, in [walk, subway, subway, walk] at
                        // index 1 it finds index 3. first throws NoSuchElementException if no
                        // non-transport step follows.
                        val firstNextInstructionWithoutTransport =
                            humanInstructions
                                .drop(currentInstructionIndex)
                                .first(this@AddArrivalAndCurrentStationToTransportInstructionsUseCase::isNotATransport)
                        val arrivalSite =
                            requireSiteInsideBoundsUseCase(firstNextInstructionWithoutTransport.instructionToTriggerAt)
                        val arrivalSiteFloor =
                            getFloorUseCase(
                                level = firstNextInstructionWithoutTransport.instructionToTriggerAt.level,
                                siteId = arrivalSite.id,
                            )

                        // An empty floor description is stored as null, so no blank platform text
                        // is carried onto the transports.
                        arrivalPlatformDescription =
                            arrivalSiteFloor.description.ifEmpty { null }
                        arrivalDestinationLabel = arrivalSite.label
                    }
                    // Unlike the arrival site, this is the site where the current step triggers,
                    // and its label becomes the boarding station.
                    val site = requireSiteInsideBoundsUseCase(currentInstruction.instructionToTriggerAt)
                    val transport = currentInstruction.humanInstruction.infrastructure
                    // This throws IllegalArgumentException for any other infrastructure. It also
                    // smart-casts transport, so the when below can match on the Subway and Tram
                    // types.
                    require(transport is HumanInstruction.Infrastructure.Transport)
                    // The platform text is kept only when the detailed-instructions preference is
                    // on and the step's action is not Take. Otherwise it is null.
                    val arrivalPlatformDescriptionOrNull =
                        getArrivalPlatformDescriptionOrNull(
                            currentInstruction,
                            arrivalPlatformDescription,
                        )
                    val transportWithDestination =
                        when (transport) {
                            is HumanInstruction.Infrastructure.Transport.Subway ->
                                transport.copy(
                                    instructionStation = site.label,
                                    arrivalStation = arrivalDestinationLabel,
                                    arrivalPlatformDescription = arrivalPlatformDescriptionOrNull,
                                )

                            is HumanInstruction.Infrastructure.Transport.Tram ->
                                transport.copy(
                                    instructionStation = site.label,
                                    arrivalStation = arrivalDestinationLabel,
                                    arrivalPlatformDescription = arrivalPlatformDescriptionOrNull,
                                )
                        }
                    instructionsWithUpdatedTransportDestination.add(
                        currentInstruction.copy(
                            humanInstruction =
                            currentInstruction.humanInstruction.copy(infrastructure = transportWithDestination),
                        ),
                    )
                    // When the run continues up to a transport as the last element, this index is
                    // past the end and throws IndexOutOfBoundsException.
                    val nextInstruction = humanInstructions[nextInstructionIndex]
                    if (isNotATransport(nextInstruction)) {
                        // The arrival step reuses the unmodified transport infrastructure and
                        // carries the run's arrival label. It triggers at the position of the
                        // following non-transport step.
                        val arrivalInstruction =
                            InstructionHumanized(
                                humanInstruction =
                                HumanInstruction(
                                    action = HumanInstruction.Action.ArrivalTransport(arrivalDestinationLabel),
                                    direction = null,
                                    infrastructure = transport,
                                ),
                                null,
                                0.0,
                                instructionToTriggerAt = nextInstruction.instructionToTriggerAt,
                            )
                        instructionsWithUpdatedTransportDestination.add(arrivalInstruction)
                    }
                }
            }
            instructionsWithUpdatedTransportDestination
        }
    }

    /**
     * Each transport step reads the detailed-instructions preference again through its use case.
     * This happens even when no platform description was found.
     */
    private suspend fun getArrivalPlatformDescriptionOrNull(
        currentInstruction: InstructionHumanized,
        arrivalPlatformDescription: String?,
    ) = if (getInstructionsDetailedUseCase() && actionIsNotTake(currentInstruction)) {
        arrivalPlatformDescription
    } else {
        null
    }

    private fun actionIsNotTake(currentInstruction: InstructionHumanized) =
        currentInstruction.humanInstruction.action != HumanInstruction.Action.Take

    /**
     * Subway and Tram are reached only through the Transport type, so this check decides where
     * each ride begins and ends.
     */
    private fun isNotATransport(instruction: InstructionHumanized): Boolean =
        instruction.humanInstruction.infrastructure !is HumanInstruction.Infrastructure.Transport
}
