/*
 * Filters the route returned by the decorated provider: it walks the raw instructions in order and
 * returns a copy of the route holding only the first instruction and the relevant ones. The
 * previous instruction and the previous bearing are kept in fields and reset on each computeRoute
 * call, so each decision depends on the instruction before it.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.domain.boundary.RawRouteProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.model.navigation.RouteWeighting

/**
 * This route computation provider eliminates RawInstruction that continue in a straight line
 * on the same infrastructure as the previous one, from the route computed by the decorated provider.
 * The first instruction is always kept.
 */
class EliminatorConsecutivePointRawRouteProvider internal constructor(
    private val decorated: RawRouteProvider
) : RawRouteProvider {

    /**
     * Starts at 0, so the first instruction's turn angle equals its own bearing.
     */
    private var lastBearing = 0.0f
    private var angleForTurning: Float = 0.0f
    private var previousInstruction: RawInstruction? = null

    override suspend fun computeRoute(
        fromLocation: Location,
        destinationPOI: PointOfInterest
    ): RouteWeighting {
        lastBearing = 0f
        previousInstruction = null

        val computeRoute: RouteWeighting = decorated.computeRoute(fromLocation, destinationPOI)
        val newInstructionList: MutableList<RawInstruction> = mutableListOf()

        // An empty instruction list skips the loop, so first() is never called and the returned
        // route has no instructions.
        for (instruction: RawInstruction in computeRoute.rawInstructions) {
            val firstSegment = computeRoute.rawInstructions.first()
            if (instruction == firstSegment) {
                // Set before isRelevantInstruction runs, so its previousInstruction!! is non-null
                // on the first pass.
                previousInstruction = instruction
                newInstructionList.add(instruction)
            }

            // isRelevantInstruction is evaluated first, even for the first instruction, so that
            // instruction's bearing still becomes lastBearing.
            if (isRelevantInstruction(instruction) && instruction != firstSegment) {
                newInstructionList.add(instruction)
            }
            // Updated even for dropped instructions, so each instruction is compared with the raw
            // one just before it, not with the last kept one.
            previousInstruction = instruction
        }

        return computeRoute.copy(rawInstructions = newInstructionList)
    }

    private fun isRelevantInstruction(rawInstruction: RawInstruction): Boolean {

        val isSameInfrastructureAsLastNode = rawInstruction.infrastructure == previousInstruction!!.infrastructure
        // Every non-Flat instruction is kept.
        val isNotFlat = rawInstruction.infrastructure != RawInstruction.Infrastructure.Flat
        val isPlatform = rawInstruction.platform != null
        val turnAngle = bearing(rawInstruction = rawInstruction)

        // The turn angle is wrapped into -180..180: bearings 90 then 93 give 3 (straight), and 359
        // then 1 give 2 (straight).
        val wrappedAngle = ((turnAngle % 360f) + 540f) % 360f - 180f
        // The bounds are inclusive: bearings 90 then 94 count as straight, while 90 then 95 do
        // not.
        val isInSameAssociatedStreet = wrappedAngle in -4f..4f && isSameInfrastructureAsLastNode

        val isOfTypeArrived = rawInstruction.code == RawInstruction.Code.ARRIVED
        val hasEnvironment = !rawInstruction.environment.isNullOrBlank()

        // An instruction is dropped only when every one of these checks is false.
        return isOfTypeArrived
                || !isSameInfrastructureAsLastNode
                || !isInSameAssociatedStreet
                || hasEnvironment
                || isNotFlat
                || isPlatform
                || rawInstruction.shouldNotMergeNodeWhenInStraightLine

    }

    /**
     * Returns the change from the previous bearing and records the current one, so it must run
     * exactly once per instruction.
     */
    private fun bearing(rawInstruction: RawInstruction): Float {
        angleForTurning = rawInstruction.bearing - lastBearing
        lastBearing = rawInstruction.bearing
        return angleForTurning
    }
}
