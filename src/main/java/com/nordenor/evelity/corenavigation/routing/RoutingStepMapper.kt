/*
 * Converts one step of the routing engine into a RawInstruction. From the step it derives the
 * bearing to the next step, the instruction code, the enclosing site, the infrastructure from the
 * step's integer type, the platform, the node environment and the points of reference. The same
 * integer step type feeds both computeTransition and mapPlatform, so a platform step maps to Flat
 * infrastructure plus a Platform.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Platform
import com.nordenor.evelity.domain.model.navigation.PointOfReferenceType
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.model.navigation.RawPointOfReference
import com.nordenor.evelity.domain.usecase.poi.GetNodeEnvironmentByNodeUuidUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import com.nordenor.evelity.routing.Routing
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

internal class RoutingStepMapper(
    private val getNodeEnvironmentByNodeUuidUseCase: GetNodeEnvironmentByNodeUuidUseCase,
    private val requireSiteInsideBoundsUseCase: RequireSiteInsideBoundsUseCase,
) : StepMapper {

    override suspend fun map(step: Routing.Step, nextStep: Routing.Step?, isFirstInstruction: Boolean): RawInstruction {
        val heading = computeHeadingTo(step, nextStep)
        // A missing next step takes precedence over the first-step flag, so a single-step route
        // yields ARRIVED, not FIRST_INSTRUCTION.
        val walkInstructionCode = when (nextStep) {
            null -> RawInstruction.Code.ARRIVED
            else -> if (isFirstInstruction) RawInstruction.Code.FIRST_INSTRUCTION else RawInstruction.Code.GO
        }
        // The location is built with an empty site UUID only to look up the enclosing site, then
        // copied with that site's UUID.
        val stepLocation = Location(
                latitude = step.latitude,
                longitude = step.longitude,
                level = step.level,
                siteUuid = "",
            )
        val site = requireSiteInsideBoundsUseCase.invoke(stepLocation)
        val stepLocationWithSite = stepLocation.copy(siteUuid = site.uuid)
        val infrastructure = computeTransition(step.type)
        // shouldNotMergeNodeWhenInStraightLine is true only for the integer 1; any other value
        // gives false.
        return RawInstruction(
            location = stepLocationWithSite,
            bearing = heading,
            infrastructure = infrastructure,
            code = walkInstructionCode,
            environment = getNodeEnvironmentByNodeUuidUseCase(step.nodeUuid),
            por = transform(step.pors),
            platform = mapPlatform(step),
            shouldNotMergeNodeWhenInStraightLine = step.shouldNotMergeNodeWhenInStraightLine == 1,
        )
    }

    /**
     * Keeps the order of the engine's points of reference.
     */
    private fun transform(pors: Array<Routing.Por>): List<RawPointOfReference> = pors.map(::transform)

    private fun transform(por: Routing.Por) = RawPointOfReference(
        count = por.count,
        type = computePor(por.type),
    )

    /**
     * The when has no else branch, so any new engine point-of-reference type must be mapped here
     * before this compiles.
     */
    private fun computePor(routingPorType: Routing.PointOfReferenceType) = when (routingPorType) {
        Routing.PointOfReferenceType.BEV -> PointOfReferenceType.TACTILE_BAND
        Routing.PointOfReferenceType.GUIDING_PATTERN -> PointOfReferenceType.GUIDING_PATTERN
        Routing.PointOfReferenceType.HANDRAIL -> PointOfReferenceType.HANDRAIL
        Routing.PointOfReferenceType.PLATFORM -> PointOfReferenceType.PLATFORM
    }

    /**
     * Codes 1 to 5 and 15 are the ones RoutingRawRouteProvider avoids according to preferences.
     * Gaps such as 10 and 16, and unknown codes, fall through to Flat, and transport entries are
     * created with 0.
     */
    private fun computeTransition(value: Int) = when (value) {
        1 -> RawInstruction.Infrastructure.Stairs
        2 -> RawInstruction.Infrastructure.Step
        3 -> RawInstruction.Infrastructure.Escalator
        4 -> RawInstruction.Infrastructure.Elevator
        5 -> RawInstruction.Infrastructure.ElevatorLobby
        6 -> RawInstruction.Infrastructure.Travelator
        7 -> RawInstruction.Infrastructure.Ramp
        8 -> RawInstruction.Infrastructure.Building
        9 -> RawInstruction.Infrastructure.Transport.Subway(0)
        11 -> RawInstruction.Infrastructure.Gate
        12 -> RawInstruction.Infrastructure.Crosswalk
        13 -> RawInstruction.Infrastructure.Transport.Tram(0)
        14 -> RawInstruction.Infrastructure.Door
        15 -> RawInstruction.Infrastructure.Stairwell
        17 -> RawInstruction.Infrastructure.OutdoorAccess
        18 -> RawInstruction.Infrastructure.RampTransition
        19 -> RawInstruction.Infrastructure.FootBridge
        else -> RawInstruction.Infrastructure.Flat
    }

    // 10: side platform, 16: central platform
    private fun mapPlatform(step: Routing.Step) = when (step.type) {
        10 -> Platform.Side
        16 -> Platform.Center
        else -> null
    }

    /**
     * Computes the initial great-circle bearing from step1 to step2 in degrees, in the range -180
     * to 180 given by atan2. At the equator, a step due east gives y = sin(dLon) and x = 0, so 90;
     * due west gives -90. The last step, which has no successor, gets -1.
     */
    private fun computeHeadingTo(step1: Routing.Step, step2: Routing.Step?): Float {
        if (step2 == null) return -1f

        val y: Double = sin(deg2Rad(step2.longitude - step1.longitude)) * cos(deg2Rad(step2.latitude))
        val x: Double = cos(deg2Rad(step1.latitude)) * sin(deg2Rad(step2.latitude)) -
                sin(deg2Rad(step1.latitude)) * cos(deg2Rad(step2.latitude)) * cos(deg2Rad(step2.longitude - step1.longitude))
        val brng: Double = Math.toDegrees(atan2(y, x))

        return brng.toFloat()
    }

    private fun deg2Rad(deg: Double) = Math.toRadians(deg)

}
