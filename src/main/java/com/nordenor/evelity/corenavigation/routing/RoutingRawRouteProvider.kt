/*
 * Builds a RouteWeighting for a trip by driving the Routing engine in a fixed order. First,
 * transitions the user has turned off in preferences are marked as avoided. Next, the engine
 * computes a route and returns its cost. Last, the steps it then exposes through route() are
 * mapped one by one by StepMapper. buildInstructionList reads route() with no arguments, so it
 * depends on doComputeRoute having run first within the same computeRoute call.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.domain.boundary.RawRouteProvider
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.model.navigation.RouteWeighting
import com.nordenor.evelity.routing.Routing

internal class RoutingRawRouteProvider(
    private val routing: Routing,
    private val stepMapper: StepMapper,
    private val userPreferenceRepository: UserPreferenceRepository,
) : RawRouteProvider {

    override suspend fun computeRoute(fromLocation: Location, destinationPOI: PointOfInterest): RouteWeighting {
        prepareTransitions()
        val cost = doComputeRoute(fromLocation, destinationPOI)
        val instructionList = buildInstructionList()
        return RouteWeighting(cost, instructionList)
    }

    private suspend fun prepareTransitions() {
        // The avoided codes are the same transition codes that RoutingStepMapper.computeTransition
        // maps, for example 4 to Elevator and 15 to Stairwell.
        if (!userPreferenceRepository.getInfrastructureElevator()) {
            // elevator, elevator lobby
            routing.avoidTransition(4)
            routing.avoidTransition(5)
        }
        if (!userPreferenceRepository.getInfrastructureStairs()) {
            // stairs, step, stairwell
            routing.avoidTransition(1)
            routing.avoidTransition(2)
            routing.avoidTransition(15)
        }
        if (!userPreferenceRepository.getInfrastructureEscalator()) {
            // escalator
            routing.avoidTransition(3)
        }
    }

    private fun doComputeRoute(fromLocation: Location, destinationPOI: PointOfInterest): Int {
        return routing.computeRoute(
            fromLocation.latitude,
            fromLocation.longitude,
            fromLocation.level,
            destinationPOI.location.latitude,
            destinationPOI.location.longitude,
            destinationPOI.location.level,
        )
    }

    private suspend fun buildInstructionList(): List<RawInstruction> {
        val instructions = mutableListOf<RawInstruction>()
        // Each step is paired with its successor, and the last step gets null, which the mapper
        // turns into ARRIVED. With three steps, indices 0 and 1 get a next step, and only index 0
        // is flagged as first.
        routing.route().forEachIndexed { index, step ->
            val nextStep = if (index < routing.route().size - 1) routing.route()[index + 1] else null
            val firstInstruction = index == 0
            instructions += stepMapper.map(step, nextStep, firstInstruction)
        }
        return instructions
    }

}
