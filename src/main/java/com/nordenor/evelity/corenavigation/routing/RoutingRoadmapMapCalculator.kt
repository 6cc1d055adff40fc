/*
 * Builds a list of moving navigation instructions from a departure to a point of interest, after
 * first choosing which point to route to: the arrival itself or one of its open child points. Each
 * public method resolves that target through getNearestPoiAtArrival and logs the departure and
 * target locations. It then runs one of two pipelines, which differ only in the humanizing step,
 * merged or without merge. The soft-recompute variants also pass the pipeline output, with the
 * departure, through computeInstructionsForSoftRecompute. Each pipeline fetches a raw route, adds
 * reinsurance steps, humanizes, picks the best first heading, adds platform warnings, attaches
 * geo-located content to the target, converts, and finishes with headingReachedProvider.
 */
package com.nordenor.evelity.corenavigation.routing

import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.PoiWeighting
import com.nordenor.evelity.corenavigation.usecase.ComputeInstructionsForSoftRecompute
import com.nordenor.evelity.domain.boundary.RawRouteProvider
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.navigation.RawInstruction
import com.nordenor.evelity.domain.model.navigation.RouteWeighting
import com.nordenor.evelity.domain.usecase.geolocatedcontent.GetGeoLocatedContentForPoiUseCase
import com.nordenor.evelity.domain.usecase.routing.AddPlatformWarningUseCase
import com.nordenor.evelity.domain.usecase.routing.PickBestFirstHeadingUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsNavigationMapUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsNavigationWithoutMergeUseCase
import com.nordenor.evelity.domain.usecase.routing.reinsurance.AddReinsuranceInstructionUseCase

/**
 * Implements RoadmapMapCalculator and keeps no mutable state of its own, so all results come from
 * the injected collaborators.
 */
class RoutingRoadmapMapCalculator(
    private val humanRoadmapMapConverter: HumanRoadmapMapConverter,
    private val rawRouteProvider: RawRouteProvider,
    private val provideHumanInstructionsNavMapUseCase: ProvideHumanInstructionsNavigationMapUseCase,
    private val addReinsuranceInstructionUseCase: AddReinsuranceInstructionUseCase,
    private val addPlatformWarningUseCase: AddPlatformWarningUseCase,
    private val pickBestFirstHeadingUseCase: PickBestFirstHeadingUseCase,
    private val getGeoLocatedContentForPoiUseCase: GetGeoLocatedContentForPoiUseCase,
    private val headingReachedProvider: HeadingReachedProvider,
    private val navigationLogger: NavigationLogger,
    private val humanInstructionWithoutMerge: ProvideHumanInstructionsNavigationWithoutMergeUseCase,
    private val computeInstructionsForSoftRecompute: ComputeInstructionsForSoftRecompute,
) : RoadmapMapCalculator {


    override suspend fun computeSoftRecomputeRoadmapWithMergedInstruction(
        departure: Location, arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        // A null target means the candidate points are closed or none has a non-negative route
        // weighting; the method then returns an empty list before anything is logged or routed.
        val nearestPoi = getNearestPoiAtArrival(departure, arrivalPoi) ?: return emptyList()

        // Start with initial road
        navigationLogger.logDepartureLocation(departure)
        // The logged arrival is the chosen target, which may be a child point rather than the
        // requested arrivalPoi.
        navigationLogger.logArrivalLocation(nearestPoi.location)

        val instructions = roadmapWithMerge(departure, nearestPoi)
        // The soft-recompute step receives the full merged pipeline output together with the
        // original departure, not the target.
        return computeInstructionsForSoftRecompute(departure, instructions)
    }

    override suspend fun computeSoftRecomputeRoadmapWithoutMergedInstruction(
        departure: Location, arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        val nearestPoi = getNearestPoiAtArrival(departure, arrivalPoi) ?: return emptyList()

        // Start with initial road
        navigationLogger.logDepartureLocation(departure)
        navigationLogger.logArrivalLocation(nearestPoi.location)

        // Same flow as the merged soft recompute; only the humanizer inside the pipeline differs.
        val instructions = roadmapWithoutMerge(departure, nearestPoi)

        return computeInstructionsForSoftRecompute(departure, instructions)
    }

    override suspend fun computeMapRoadmapWithMergedInstruction(
        departure: Location, arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        val nearestPoi = getNearestPoiAtArrival(departure, arrivalPoi) ?: return emptyList()

        // Start with initial road
        navigationLogger.logDepartureLocation(departure)
        navigationLogger.logArrivalLocation(nearestPoi.location)

        return roadmapWithMerge(departure, nearestPoi) ?: emptyList()
    }


    override suspend fun computeMapRoadmapWithoutMergedInstruction(
        departure: Location, arrivalPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        val nearestPoi = getNearestPoiAtArrival(departure, arrivalPoi) ?: return emptyList()

        // Start with initial road
        navigationLogger.logDepartureLocation(departure)
        navigationLogger.logArrivalLocation(nearestPoi.location)

        return roadmapWithoutMerge(departure, nearestPoi) ?: emptyList()
    }


    private suspend fun roadmapWithMerge(
        departureLocation: Location, nearestPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        // The route to the chosen target is requested again here, even though
        // getNearestPoiAtArrival already fetched one to weigh it, so the provider is called once
        // more per roadmap.
        val rawRoute: RouteWeighting = rawRouteProvider.computeRoute(departureLocation, nearestPoi)
        val rawInstructions: List<RawInstruction> = rawRoute.rawInstructions
        // Reinsurance steps are added to the raw instructions before humanizing, so the humanizer
        // and every later step see them.
        val rawInstructionsWithReinsurance = addReinsuranceInstructionUseCase(rawInstructions)
        val humanRawInstructions =
            provideHumanInstructionsNavMapUseCase(rawInstructionsWithReinsurance)
        // The heading choice runs on humanized instructions, and platform warnings are added after
        // it.
        val humanRawInstructionsWithBestHeading =
            pickBestFirstHeadingUseCase(humanizedInstructions = humanRawInstructions)
        val humanRawInstructionsWithPlatForm =
            addPlatformWarningUseCase(humanRawInstructionsWithBestHeading)
        // Content is looked up by the target's uuid and attached to a copy, so the caller's point
        // of interest object is left untouched.
        val instructionOfInterest = getGeoLocatedContentForPoiUseCase(nearestPoi.uuid)
        val nearestPoiWithInstructions = nearestPoi.copy(geoLocatedContents = instructionOfInterest)
        val movements = humanRoadmapMapConverter.convertToNavigationInstructions(
            humanRawInstructionsWithPlatForm, nearestPoiWithInstructions
        )

        // The converted movements go through headingReachedProvider as the final step, and its
        // output is what callers receive.
        return headingReachedProvider.execute(movements)
    }

    private suspend fun roadmapWithoutMerge(
        departureLocation: Location, nearestPoi: PointOfInterest
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        val rawRoute: RouteWeighting = rawRouteProvider.computeRoute(departureLocation, nearestPoi)
        val rawInstructions: List<RawInstruction> = rawRoute.rawInstructions
        val rawInstructionsWithReinsurance = addReinsuranceInstructionUseCase(rawInstructions)
        // This call is the only step that differs from roadmapWithMerge: it uses the humanizer
        // that does not merge instructions.
        val humanRawInstructions = humanInstructionWithoutMerge(rawInstructionsWithReinsurance)
        val humanRawInstructionsWithBestHeading =
            pickBestFirstHeadingUseCase(humanizedInstructions = humanRawInstructions)
        val humanRawInstructionsWithPlatForm =
            addPlatformWarningUseCase(humanRawInstructionsWithBestHeading)
        val instructionOfInterest = getGeoLocatedContentForPoiUseCase(nearestPoi.uuid)
        val nearestPoiWithInstructions = nearestPoi.copy(geoLocatedContents = instructionOfInterest)
        val movements = humanRoadmapMapConverter.convertToNavigationInstructions(
            humanRawInstructionsWithPlatForm, nearestPoiWithInstructions
        )
        return headingReachedProvider.execute(movements)
    }

    private suspend fun getNearestPoiAtArrival(
        departureLocation: Location, arrivalPoi: PointOfInterest
    ): PointOfInterest? {
        // With no children, or with every child closed, the arrival is the only candidate, so it
        // is returned when open and null when closed; routing weights are only computed when at
        // least one child is open.
        when {
            // if arrivalPoi is a single POI without any child POI
            arrivalPoi.poiChild.isEmpty() -> {
                return if (!arrivalPoi.isClosed) arrivalPoi else null
            }

            // if arrivalPoi has children POI but all are closed
            (arrivalPoi.poiChild.all { poi: PointOfInterest -> poi.isClosed }) -> {
                return if (!arrivalPoi.isClosed) arrivalPoi else null
            }
        }

        // If the departure is already at the arrival, return the arrival directly
        if (departureLocation == arrivalPoi.location && !arrivalPoi.isClosed) return arrivalPoi

        // If arrivalPoi has multiple child POIs
        val poisWeighting = mutableListOf<PoiWeighting>()

        // 1. calculate the route weighting ONLY for all open child POIs
        val openPois = arrivalPoi.poiChild.filter { poi -> !poi.isClosed }
        // One route request is made per open child, in sequence, so three open children cost three
        // provider calls before the arrival itself is weighed.
        openPois.forEach { poiOpen: PointOfInterest ->
            val totalDurationCalculated: Int = calculateTotalRouteWeight(
                departureLocation = departureLocation, arrivalPoi = poiOpen
            )
            poisWeighting.add(PoiWeighting(poiOpen, totalDurationCalculated))
        }

        // 2. If arrivalPoi is open, calculate and add its route weighting.
        if (!arrivalPoi.isClosed) {
            // An open arrival competes with its children on the same weighting, so a parent closer
            // than every child is chosen over them.
            val totalDurationCalculated: Int = calculateTotalRouteWeight(
                departureLocation = departureLocation, arrivalPoi = arrivalPoi
            )
            // The final pick drops negative weightings and takes the minimum. For example,
            // children weighted 120 and -1 with the arrival at 200 yield the 120 child. If every
            // weighting is negative, the result is null and callers return an empty list. Equal
            // minima resolve to the first added, which is the earlier child before the arrival.
            poisWeighting.add(PoiWeighting(arrivalPoi, totalDurationCalculated))

            // 3. If no weighting was collected, return arrivalPoi.
            if (poisWeighting.isEmpty()) return arrivalPoi
        }

        // 4. Pick the POI with the lowest non-negative weighting
        return poisWeighting.filter { it.weighting >= 0 }.minByOrNull { it.weighting }?.poi
    }


    private suspend fun calculateTotalRouteWeight(
        departureLocation: Location, arrivalPoi: PointOfInterest
    ): Int {
        // The weighting is read straight from the provider's route; the caller treats negative
        // values as unusable and never picks them.
        val rawRoute: RouteWeighting = rawRouteProvider.computeRoute(departureLocation, arrivalPoi)
        return rawRoute.weighting
    }

}
