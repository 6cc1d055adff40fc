/*
 * Turns a departure and an arrival POI into lists of MovingNavigationInstruction in two forms: a
 * roadmap, which is an overview framed by start and end entries, and turn-by-turn navigation.
 * Every public entry point first resolves the actual destination with getNearestPoiAtArrival,
 * which may swap the arrival for one of its open children by comparing route weights. When nothing
 * is reachable, these entry points return an empty list. Roadmap and navigation both call
 * rawRouteProvider.computeRoute, then run the raw instructions through different use-case
 * pipelines before humanRoadmapConverter formats them. The feasibility and direction checks are
 * built on these same computations.
 */
package com.nordenor.evelity.corenavigation.routing

import arrow.core.Either
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.model.PoiWeighting
import com.nordenor.evelity.corenavigation.sentence.StringSentence
import com.nordenor.evelity.corenavigation.usecase.ComputeInstructionsForSoftRecompute
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.boundary.FirstInstructionType
import com.nordenor.evelity.domain.boundary.RawRouteProvider
import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.geolocatedcontent.GetGeoLocatedContentForPoiUseCase
import com.nordenor.evelity.domain.usecase.routing.AddPlatformWarningUseCase
import com.nordenor.evelity.domain.usecase.routing.ComputeBearingBetweenLocationsUseCase
import com.nordenor.evelity.domain.usecase.routing.PickBestFirstHeadingUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsNavigationUseCase
import com.nordenor.evelity.domain.usecase.routing.ProvideHumanInstructionsRoadmapUseCase
import com.nordenor.evelity.domain.usecase.routing.UpdateDeparturePoiForLocationUseCase
import com.nordenor.evelity.domain.usecase.routing.reinsurance.AddReinsuranceInstructionUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import kotlin.math.abs

/**
 * Implements both RoadmapCalculator and RoadmapValidator over one set of collaborators and keeps
 * no mutable state of its own.
 */
class RoutingRoadmapCalculator(
    private val humanRoadmapConverter: HumanRoadmapConverter,
    private val rawRouteProvider: RawRouteProvider,
    private val provideHumanInstructionsRoadmapUseCase: ProvideHumanInstructionsRoadmapUseCase,
    private val provideHumanInstructionsNavUseCase: ProvideHumanInstructionsNavigationUseCase,
    private val addReinsuranceInstructionUseCase: AddReinsuranceInstructionUseCase,
    private val addPlatformWarningUseCase: AddPlatformWarningUseCase,
    private val pickBestFirstHeadingUseCase: PickBestFirstHeadingUseCase,
    private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
    private val getGeoLocatedContentForPoiUseCase: GetGeoLocatedContentForPoiUseCase,
    private val computeBearingBetweenLocationsUseCase: ComputeBearingBetweenLocationsUseCase,
    private val updateDeparturePoiForLocationUseCase: UpdateDeparturePoiForLocationUseCase,
    private val getSiteByIdUseCase: GetSiteByIdUseCase,
    private val headingReachedProvider: HeadingReachedProvider,
    private val navigationLogger: NavigationLogger,
    private val computeInstructionsForSoftRecompute: ComputeInstructionsForSoftRecompute
) : RoadmapCalculator, RoadmapValidator {
    /**
     * Returns an empty list when no destination is open or the route yields no trip instructions.
     * Otherwise the list is the departure entry, then the trip, then the arrival entry, so a
     * non-empty result holds at least three items. updateDeparturePoiForLocationUseCase runs only
     * on that non-empty path, after the instructions are built.
     */
    override suspend fun computeRoadmapFrom(
        departureLocation: Location,
        departurePoi: PointOfInterest?,
        arrivalPoi: PointOfInterest,
        isManuallySet: Boolean
    ): List<MovingNavigationInstruction> {
        val destination =
            getNearestPoiAtArrival(departureLocation, arrivalPoi) ?: return emptyList()

        val tripInstructions = getInstructionForRoadmap(departureLocation, destination)
        if (tripInstructions.isEmpty()) return tripInstructions

        val departurePointInstruction =
            buildDepartureInstruction(departureLocation, departurePoi, isManuallySet)

        // The arrival entry is labelled with the requested arrivalPoi even when a child was routed
        // to. It reuses the last trip instruction's trigger location and orientation.
        val arrivalPointInstruction =
            buildArrivalInstruction(tripInstructions.last(), arrivalPoi)

        updateDeparturePoiForLocationUseCase(departureLocation)

        return mutableListOf<MovingNavigationInstruction>().apply {
            add(departurePointInstruction)
            addAll(tripInstructions)
            add(arrivalPointInstruction)
        }
    }

    /**
     * Same as computeRoadmapFrom, but without the departure entry and without updating the
     * departure POI.
     */
    override suspend fun computeRoadmapInstructionsAndArrivalFrom(
        departureLocation: Location,
        arrivalPoi: PointOfInterest
    ): List<MovingNavigationInstruction> {
        val destination =
            getNearestPoiAtArrival(departureLocation, arrivalPoi) ?: return emptyList()

        val tripInstructions = getInstructionForRoadmap(departureLocation, destination)
        if (tripInstructions.isEmpty()) return tripInstructions

        val arrivalPointInstruction =
            buildArrivalInstruction(tripInstructions.last(), arrivalPoi)

        return buildList {
            addAll(tripInstructions)
            add(arrivalPointInstruction)
        }
    }

    /**
     * The title is the departure POI label only when the user chose it and it has a label;
     * otherwise it is the string resource for the user's position. The site follows the same
     * choice. For a chosen POI it is looked up by that POI's siteId, and there is none when
     * departurePoi is null. Otherwise it is whichever site's bounds contain the current location.
     */
    private suspend fun buildDepartureInstruction(
        userCurrentLocation: Location,
        departurePoi: PointOfInterest?,
        isDeparturePoiChosenByUser: Boolean
    ): MovingNavigationInstruction.GuidanceNavigationInstruction {
        val label = departurePoi?.label

        val locationLabel = if (isDeparturePoiChosenByUser && label != null) {
            Either.Left(label)
        } else {
            Either.Right(R.string.roadmap_my_position)
        }

        val siteForeDeparture = if (isDeparturePoiChosenByUser) {
            departurePoi?.let {
                getSiteByIdUseCase(it.siteId)
            }
        } else {
            findSiteInsideBoundsUseCase(userCurrentLocation)
        }

        return MovingNavigationInstruction.GuidanceNavigationInstruction(
            title = locationLabel,
            sentence = StringSentence(siteForeDeparture?.label),
            iconRes = com.nordenor.evelity.corenavigation.R.drawable.circle_roadmap_item_extremity_icon_accent,
            positionType = NavigationInstructionPositionType.RoadmapStart,
            instructionToTriggerOnOrientation = 0.0,
            instructionToTriggerAt = userCurrentLocation
        )
    }

    private suspend fun buildArrivalInstruction(
        tripLastInstruction: MovingNavigationInstruction,
        rawArrivalPoi: PointOfInterest
    ): MovingNavigationInstruction.GuidanceNavigationInstruction {
        val arrivalSite = findSiteInsideBoundsUseCase(rawArrivalPoi.location)

        return MovingNavigationInstruction.GuidanceNavigationInstruction(
            title = Either.Left(rawArrivalPoi.label),
            sentence = StringSentence(arrivalSite?.label),
            iconRes = com.nordenor.evelity.corenavigation.R.drawable.circle_roadmap_item_extremity_icon_accent,
            positionType = NavigationInstructionPositionType.RoadmapEnd(
                rawArrivalPoi.label
            ),
            instructionToTriggerOnOrientation = tripLastInstruction.instructionToTriggerOnOrientation,
            instructionToTriggerAt = tripLastInstruction.instructionToTriggerAt
        )
    }

    /**
     * Logs the departure and the location of the resolved destination, not the requested arrival,
     * before building the navigation.
     */
    override suspend fun computeNavigationFrom(
        departureLocation: Location,
        arrivalPoi: PointOfInterest
    ): List<MovingNavigationInstruction> {
        val destination =
            getNearestPoiAtArrival(departureLocation, arrivalPoi) ?: return emptyList()

        navigationLogger.logDepartureLocation(departureLocation)
        navigationLogger.logArrivalLocation(destination.location)

        return getInstructionForNavigation(departureLocation, destination)
    }

    /**
     * The destination is resolved here and again inside computeNavigationFrom, so each open
     * candidate is routed in both passes. The resulting navigation is then handed, with the
     * departure, to computeInstructionsForSoftRecompute.
     */
    override suspend fun computeNavigationWithContinueFrom(
        departureLocation: Location,
        arrivalPoi: PointOfInterest
    ): List<MovingNavigationInstruction> {
        val destination =
            getNearestPoiAtArrival(departureLocation, arrivalPoi) ?: return emptyList()

        val instructions = computeNavigationFrom(departureLocation, destination)

        return computeInstructionsForSoftRecompute(
            departureLocation = departureLocation,
            navigation = instructions
        )
    }

    /**
     * Builds a full roadmap only to test it for emptiness. When a route exists, this also runs
     * updateDeparturePoiForLocationUseCase.
     */
    override suspend fun isNavigationPossibleBetween(
        userLocation: Location,
        poi: PointOfInterest
    ): Boolean = computeRoadmapFrom(
        userLocation,
        null,
        poi,
        isManuallySet = false
    ).isNotEmpty()

    /**
     * Compares the direction the user has been moving (from the last instruction location to the
     * user) with the direction from the user to the first freshly computed instruction. Ahead
     * means the two bearings differ by at most 90 degrees. For example, moving at bearing 0 with
     * the next instruction at 100 gives 100 and returns false. When there is no instruction, the
     * result is also false.
     */
    override suspend fun isAheadRecomputedNavigation(
        userLocation: Location,
        arrivalPoi: PointOfInterest,
        lastInstructionLocation: Location
    ): Boolean {
        val firstInstruction =
            computeNavigationFrom(userLocation, arrivalPoi).firstOrNull()
                ?: return false

        val bearingLastInstruction = computeBearingBetweenLocationsUseCase(
            loc1 = lastInstructionLocation,
            loc2 = userLocation
        )

        val bearingDepartureLocation = computeBearingBetweenLocationsUseCase(
            loc1 = userLocation,
            loc2 = firstInstruction.instructionToTriggerAt
        )

        // The difference is wrapped into 0..180 before the range check. Bearings of 10 and 40 give
        // 30, and 350 and 10 give 20.
        val rawAngle = abs(bearingDepartureLocation - bearingLastInstruction) % 360.0
        val angle = if (rawAngle > 180.0) 360.0 - rawAngle else rawAngle
        // AHEAD_ANGLE is a closed range, so a difference of exactly 90 counts as ahead.
        return AHEAD_ANGLE.contains(angle)
    }

    /**
     * Classifies only the first navigation instruction as a heading instruction, a guidance
     * instruction with infrastructure, or anything else. An empty navigation counts as anything
     * else.
     */
    override suspend fun getFirstNavigationInstructionType(
        departureLocation: Location,
        arrivalPoi: PointOfInterest
    ): FirstInstructionType {
        val roadmap = computeNavigationFrom(departureLocation, arrivalPoi)

        if (roadmap.isEmpty()) {
            return FirstInstructionType.Other
        }

        val firstInstruction = roadmap.first()

        return when (firstInstruction) {
            is MovingNavigationInstruction.FirstNavigationInstruction ->
                FirstInstructionType.Heading

            is MovingNavigationInstruction.GuidanceNavigationInstruction ->
                if (firstInstruction.infrastructureType != InfrastructureType.NoInfrastructure) {
                    FirstInstructionType.Infrastructure
                } else {
                    FirstInstructionType.Other
                }

            else -> FirstInstructionType.Other
        }
    }

    /**
     * Each stage consumes the previous stage's output, so the order matters. Reinsurance is added
     * to the raw instructions, these are converted to human form, the first heading is chosen and
     * platform warnings are added. The destination is copied with its geolocated content, so the
     * converter sees that content without the caller's POI being changed. headingReachedProvider
     * processes the converted list last.
     */
    private suspend fun getInstructionForNavigation(
        userCurrentLocation: Location,
        destination: PointOfInterest
    ): List<MovingNavigationInstruction> {
        val routeWeighting = rawRouteProvider.computeRoute(userCurrentLocation, destination)
        val rawInstructions = routeWeighting.rawInstructions
        val rawInstructionsReinsured = addReinsuranceInstructionUseCase(rawInstructions)
        val navInstructions = provideHumanInstructionsNavUseCase(rawInstructionsReinsured)
        val bestFirstInstruction = pickBestFirstHeadingUseCase(navInstructions)
        val navInstructionsWithPlatformWarning = addPlatformWarningUseCase(bestFirstInstruction)
        val geoLocatedContent = getGeoLocatedContentForPoiUseCase(destination.uuid)
        val contents = destination.copy(geoLocatedContents = geoLocatedContent)

        val humanInstructions = humanRoadmapConverter.convertToNavigationInstructions(
            instructions = navInstructionsWithPlatformWarning,
            arrivalPoi = contents
        )

        return headingReachedProvider.execute(humanInstructions)
    }

    // Among the open arrival POI and its open children, picks the one with the lowest non-negative route weight.
    suspend fun getNearestPoiAtArrival(
        departure: Location,
        arrivalPoi: PointOfInterest,
    ): PointOfInterest? {
        val arrivalPois = arrivalPoi.poiChild

        // With no children, or only closed ones, no routing is done: the arrival is returned if it
        // is open, otherwise null.
        if (arrivalPois.isEmpty()) return arrivalPoi.takeUnless { it.isClosed }
        if (arrivalPois.all { it.isClosed }) return arrivalPoi.takeUnless { it.isClosed }
        // When already at the arrival location, an open arrival is returned without routing.
        if (departure == arrivalPoi.location && !arrivalPoi.isClosed) return arrivalPoi

        val poiWeightedList = mutableListOf<PoiWeighting>()

        // Each open candidate costs one rawRouteProvider.computeRoute call, and children are added
        // before the arrival itself.
        arrivalPoi.poiChild
            .filter { !it.isClosed }
            .forEach { childPoi ->
                poiWeightedList.add(
                    PoiWeighting(
                        poi = childPoi,
                        weighting = calculateTotalRouteWeight(departure, childPoi)
                    )
                )
            }

        if (!arrivalPoi.isClosed) {
            poiWeightedList.add(
                PoiWeighting(
                    poi = arrivalPoi,
                    weighting = calculateTotalRouteWeight(departure, arrivalPoi)
                )
            )
            if (poiWeightedList.isEmpty()) return arrivalPoi
        }

        // Negative weights are dropped, so if every candidate has one, the result is null.
        // minByOrNull keeps the first minimum, so a child wins a tie with the arrival. For
        // example, weights of 120 for child A, -1 for child B and 80 for the arrival pick the
        // arrival.
        return poiWeightedList
            .filter { it.weighting >= 0 }
            .minByOrNull { it.weighting }
            ?.poi
    }

    /**
     * Only the weighting is kept; the route's instructions are discarded.
     */
    private suspend fun calculateTotalRouteWeight(
        userCurrentLocation: Location,
        poi: PointOfInterest
    ) = rawRouteProvider.computeRoute(userCurrentLocation, poi).weighting

    /**
     * The roadmap path passes raw instructions straight to the roadmap use case. It skips the
     * reinsurance, first-heading, platform-warning and geolocated-content stages of the navigation
     * path.
     */
    private suspend fun getInstructionForRoadmap(
        userCurrentLocation: Location,
        poi: PointOfInterest
    ): List<MovingNavigationInstruction> {
        val routeWeighting = rawRouteProvider.computeRoute(userCurrentLocation, poi)
        val rawInstructions = routeWeighting.rawInstructions
        val humanInstructions = provideHumanInstructionsRoadmapUseCase(rawInstructions)

        return humanRoadmapConverter.convertToRoadmapInstructions(
            instructions = humanInstructions,
            arrivalPoi = poi
        )
    }
}

/**
 * Closed range of bearing differences, in degrees, that isAheadRecomputedNavigation treats as
 * ahead.
 */
internal val AHEAD_ANGLE = 0.0..90.0
