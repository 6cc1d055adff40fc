package com.nordenor.evelity.navigation.cartography.presentation

import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.ActionInfrastructureUntilLevel
import com.nordenor.evelity.corenavigation.sentence.HeadingReachedSentence
import com.nordenor.evelity.corenavigation.sentence.InfrastructureUntilLevelMergeAfterInfrastructure
import com.nordenor.evelity.corenavigation.sentence.MergeBeforeInfrastructureUntilLevel
import com.nordenor.evelity.corenavigation.usecase.ComputeDistanceTravelledSinceDepartureUseCase
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.model.SiteParameters
import com.nordenor.evelity.domain.usecase.routing.GetFloorUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.navigation.cartography.core.model.MapBounds
import com.nordenor.evelity.navigation.cartography.core.usecase.ComputeSiteMapBoundsUseCase
import kotlin.math.max

/**
 * Holds no state of its own. Every flag is derived by comparing the incoming location and
 * instruction with the previous state.
 */
class NavigationMapViewStateBuilder(
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
    private val computeSiteMapBoundsUseCase: ComputeSiteMapBoundsUseCase,
    private val computeDistanceTravelledUseCase: ComputeDistanceTravelledSinceDepartureUseCase,
    private val getFloorUseCase: GetFloorUseCase
) {

    /**
     * This will create a new [NavigationMapViewModel.NavigationMapViewState] with computed values
     * based on the current [NavigationMapViewModel.NavigationMapViewState], its location update [location]
     * and its instruction updates [instruction] and [roadmapToDisplay]
     *
     *
     * @param[currentState] previous [NavigationMapViewModel.NavigationMapViewState] to compare with
     * @param[location] [Location] of the user
     * @param[instruction] [NavigationInstruction] to display
     * @param[roadmapToDisplay] roadmap of [NavigationInstruction] to display
     *
     * @return a new [NavigationMapViewModel.NavigationMapViewState] with computed parameters
     */
    suspend fun computeNewState(
        currentState: NavigationMapViewModel.NavigationMapViewState,
        location: Location,
        instruction: NavigationInstruction?,
        roadmapToDisplay: List<NavigationInstruction.MovingNavigationInstruction>,
    ): NavigationMapViewModel.NavigationMapViewState {
        // A null instruction resets the whole view state to its defaults, dropping the location,
        // camera bounds, roadmap and distance travelled.
        if (instruction == null) {
            return NavigationMapViewModel.NavigationMapViewState()
        }

        val currentSite = getSiteByUuidUseCase(location.siteUuid)
        val currentSiteIdentifier = currentSite.parameters.mapIdentifier
        // Computed once and shared by the roadmap, annotation and camera-bounds decisions so that
        // all three react to the same level or site change.
        val shouldRedrawBuildingLevel =
            shouldRedrawBuildingLevel(location, currentSiteIdentifier, currentState)

        // minimalAccuracyToDisplay never drops below the site minimum. For example, an accuracy of
        // 3 with a site minimum of 5 gives 5, while an accuracy of 8 gives 8.
        return NavigationMapViewModel.NavigationMapViewState(
            currentSiteIdentifier = currentSiteIdentifier,
            shouldRedrawBuildingLevel = shouldRedrawBuildingLevel,
            shouldUpdatePuck = shouldUpdatePuck(location, currentState, currentSite.parameters),
            shouldRedrawRoadmap = shouldRedrawRoadMap(
                currentState,
                instruction,
                shouldRedrawBuildingLevel
            ),
            shouldCleanAnnotations = shouldCleanAnnotations(
                currentState,
                instruction,
                shouldRedrawBuildingLevel
            ),
            shouldRecompute = shouldRecompute(currentState, instruction),
            cameraBounds = getCameraBoundsOf(shouldRedrawBuildingLevel, currentSite, currentState),
            currentInstruction = instruction,
            userLocation = location,
            isLoading = getIsLoading(instruction),
            isInaccurateInLevelTransition = isInaccurateInLevelTransition(
                instruction,
                location
            ),
            distanceTravelled = computeDistanceTravelled(
                instruction,
                currentState
            ),
            shouldShowStartWarningDialog = shouldShowStartWarningDialog(
                instruction
            ),
            roadmap = getRoadmapForNewState(
                instruction,
                roadmapToDisplay
            ),
            locationAccuracyCorrected = max(
                location.accuracy.toDouble(), currentSite.parameters.minimalAccuracyToDisplay
            ),
            isUserLocationAccurateEnough = location.isAccurateEnough(currentSite.parameters),
            showRestartButton = shouldShowRestartButton(
                instruction,
                location
            ),
            currentFloorName = getFloorUseCase(location.level, currentSite.id).label
        )
    }

    private fun getRoadmapForNewState(
        newInstruction: NavigationInstruction,
        roadmapToDisplay: List<NavigationInstruction.MovingNavigationInstruction>
    ): List<NavigationInstruction.MovingNavigationInstruction> {
        // An empty roadmap here also makes the next distance computation keep its previous value.
        return if (newInstruction is NavigationInstruction.RecomputingInstruction) {
            // Clear roadmap when recomputing
            emptyList()
        } else {
            // Display the given roadmap
            roadmapToDisplay
        }
    }

    /**
     * If the location is accurate enough for a site parameters
     */
    private fun Location.isAccurateEnough(siteParameters: SiteParameters): Boolean {
        // Only a HIGH heading accuracy can show the puck; then a position accuracy equal to the
        // threshold still counts as accurate enough.
        return if (this.headingAccuracy == Location.HeadingAccuracy.HIGH)  {
            this.accuracy <= siteParameters.minimalAccuracyForPuckDisplay
        } else {
            false
        }
    }

    /**
     * Indicates if the current building and the current level should be drawn.
     *
     * @return `true` if site should be drawn over, `false` otherwise
     */
    private fun shouldRedrawBuildingLevel(
        location: Location,
        currentSiteIdentifier: String?,
        currentState: NavigationMapViewModel.NavigationMapViewState
    ): Boolean {
        // With no previous location the left side is null, so the first update counts as a level
        // change unless the new level is itself null.
        return currentState.userLocation?.level != location.level
                || currentSiteIdentifier != currentState.currentSiteIdentifier
    }

    /**
     * @return the [MapBounds] to display within map camera
     */
    private suspend fun getCameraBoundsOf(
        shouldRedrawBuildingLevel: Boolean,
        currentSite: Site?,
        currentState: NavigationMapViewModel.NavigationMapViewState
    ): MapBounds? {
        // Bounds are recomputed only on a level or site change. Otherwise the previous bounds are
        // reused, even if they are still null.
        return if (shouldRedrawBuildingLevel) {
            currentSite?.let {
                // Compute the camera bounds of this site map
                computeSiteMapBoundsUseCase(it.id)
            }
        } else {
            // Keep the previous camera bounds
            currentState.cameraBounds
        }
    }

    /**
     * Indicates if the location puck must be updated with this new user [Location].
     */
    private fun shouldUpdatePuck(
        newLocation: Location,
        currentState: NavigationMapViewModel.NavigationMapViewState,
        siteParameters: SiteParameters
    ): Boolean {
        // The threshold is inclusive, matching isAccurateEnough. With a threshold of 5, accuracies
        // 4 then 5 do not update the puck, while 5 then 6 do.
        val minimalAccuracyToDisplayPuck = siteParameters.minimalAccuracyForPuckDisplay

        // Always display when first initialization of the puck
        val currentUserLocation = currentState.userLocation ?: return true

        // Update location puck if the heading accuracy changed
        val headingAccuracyChanged =
            currentUserLocation.headingAccuracy != newLocation.headingAccuracy

        // Update location puck if it passes above or below min accuracy to display it
        val accuracyPassedMinimalAccuracyForPuck =
            (currentUserLocation.accuracy <= minimalAccuracyToDisplayPuck
                    && newLocation.accuracy > minimalAccuracyToDisplayPuck) ||
                    (currentUserLocation.accuracy > minimalAccuracyToDisplayPuck
                            && newLocation.accuracy <= minimalAccuracyToDisplayPuck)

        return headingAccuracyChanged || accuracyPassedMinimalAccuracyForPuck
    }

    /**
     * Indicates if the roadmap must be redrawn, thus, visible
     *
     * @return `true` if roadmap must be redrawn, `false` otherwise
     */
    private fun shouldRedrawRoadMap(
        currentState: NavigationMapViewModel.NavigationMapViewState,
        newInstruction: NavigationInstruction,
        shouldRedrawBuildingLevel: Boolean
    ): Boolean {
        // These instruction types never draw the roadmap, even on a level or site change, because
        // they are checked before that flag.
        if (newInstruction is NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction) {
            return false
        }

        if (newInstruction is NavigationInstruction.MovingNavigationInstruction.CalibrationWalkInstruction) {
            return false
        }

        if (newInstruction is NavigationInstruction.MovingNavigationInstruction.WarningPlatformNavigationInstruction) {
            return false
        }

        if (newInstruction is NavigationInstruction.DeviationInstruction) {
            return false
        }

        if (newInstruction is NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction) {
            return false
        }

        // Instructions are compared with equals, so an equal instruction on the same level leaves
        // the roadmap as drawn.
        return shouldRedrawBuildingLevel
                || newInstruction != currentState.currentInstruction
    }

    /**
     * Indicates if annotations must be removed
     *
     * @return `true` if annotations must be removed, `false` otherwise
     */
    private fun shouldCleanAnnotations(
        currentState: NavigationMapViewModel.NavigationMapViewState,
        newInstruction: NavigationInstruction,
        shouldRedrawBuildingLevel: Boolean
    ): Boolean {
        // Besides recomputing, annotations are cleaned only when the level or site changed while
        // the instruction stayed equal.
        if (newInstruction is NavigationInstruction.RecomputingInstruction)
            return true

        return shouldRedrawBuildingLevel
                && currentState.currentInstruction == newInstruction
    }

    /**
     * Indicates if the system should recompute the route
     */
    private fun shouldRecompute(
        currentState: NavigationMapViewModel.NavigationMapViewState,
        newInstruction: NavigationInstruction
    ): Boolean {
        // Only the transition into a deviation asks for a recompute. Consecutive deviation updates
        // trigger it once.
        return (newInstruction is NavigationInstruction.DeviationInstruction
                && currentState.currentInstruction !is NavigationInstruction.DeviationInstruction)
    }

    /**
     * Indicates if the loading state should be set on the ui
     *
     * @return `true` for a deviation or recomputing instruction, `false` otherwise
     */
    private fun getIsLoading(instruction: NavigationInstruction): Boolean {
        // Deviation and recomputing are the only instructions that put the UI into the loading
        // state.
        if (instruction is NavigationInstruction.DeviationInstruction)
            return true

        if (instruction is NavigationInstruction.RecomputingInstruction)
            return true

        return false
    }

    private fun isInaccurateInLevelTransition(
        instruction: NavigationInstruction,
        location: Location
    ): Boolean {
        if (instruction !is NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction)
            return false

        val sentence = instruction.sentence
        // A HeadingReachedSentence wraps the current instruction's sentence, so the
        // level-transition check looks at the wrapped sentence.
        val actualSentence = if(sentence is HeadingReachedSentence) sentence.currentInstructionSentence else sentence

        // During a level transition, the location is inaccurate above an accuracy of 7
        return if (actualSentence is ActionInfrastructureUntilLevel
            || actualSentence is MergeBeforeInfrastructureUntilLevel
            || actualSentence is InfrastructureUntilLevelMergeAfterInfrastructure)
            // Strictly above 7, in the same unit as location.accuracy; 7 itself is not inaccurate.
            location.accuracy > 7
        else
            false
    }

    private fun computeDistanceTravelled(
        newInstruction: NavigationInstruction,
        currentState: NavigationMapViewModel.NavigationMapViewState
    ): ComputeDistanceTravelledSinceDepartureUseCase.DistanceTravelled {
        // The computation is based on roadmap, so if it is empty, we can't compute it
        if (newInstruction !is NavigationInstruction.MovingNavigationInstruction
            || currentState.roadmap.isEmpty()
        ) {
            // This reads the previous state's roadmap, not roadmapToDisplay. After a recomputing
            // instruction has emptied it, the distance stays frozen until a later state carries a
            // roadmap again.
            return currentState.distanceTravelled
        }

        // True only on the first update for an instruction; repeated updates of an equal
        // instruction pass false.
        val shouldUpdateFromConstructor = newInstruction != currentState.currentInstruction
        return computeDistanceTravelledUseCase(
            currentState.roadmap,
            newInstruction,
            currentState.distanceTravelled,
            shouldUpdateFromConstructor
        )
    }

    /**
     * Indicates if we should display the start warning dialog
     */
    private fun shouldShowStartWarningDialog(
        instruction: NavigationInstruction
    ): Boolean {
        return instruction is NavigationInstruction.MovingNavigationInstruction.StartWarningInstruction
    }

    /**
     * Indicates if we should display the restart navigation button
     */
    private fun shouldShowRestartButton(
        instruction: NavigationInstruction,
        location: Location
    ): Boolean {
        // Any instruction that is not a moving one, such as a deviation or recomputing
        // instruction, shows the restart button.
        if (instruction !is NavigationInstruction.MovingNavigationInstruction)
            return true

        if (instruction is NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction)
            return true

        val isOutdoor = location.locationType == Location.LocationType.OUTDOOR

        // The button is hidden on transport infrastructure or while the location is outdoor, as
        // on the guidance screen.
        return !(instruction.infrastructureType is InfrastructureType.Transport || isOutdoor)
    }

}
