/*
 * Holds the screen state for a route summary built from the shared navigation cache, and decides
 * which screen the user goes to when navigation starts. The constructor reads the favorite status
 * and picks the list mode. prepareRoadmap saves history, computes the full instruction list into
 * detailedNavigationInstructions and refreshes the shown rows. toggleState and setState later work
 * from that same list. The cache's arrival place must be set before this class is built and before
 * prepareRoadmap runs, because both read it with a non-null assertion.
 */
package com.nordenor.evelity.presentation.scenario.roadmap

import androidx.lifecycle.viewModelScope

import com.nordenor.evelity.core.usecase.favorite.AddFavoriteUseCase
import com.nordenor.evelity.core.usecase.favorite.IsFavoriteAlreadyAddedUseCase
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.routing.RoadmapCalculator
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayNavigationOnboardingUseCase
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayNavigationOnboardingUseCase.NavigationOnboarding
import com.nordenor.evelity.domain.usecase.roadmaphistory.CleanCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.SaveRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.FavoriteState.ALREADY_ADDED
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.FavoriteState.NOT_ADDED
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.RoadmapEvent.FavoriteAdded
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.RoadmapEvent.GoToHeadingOnboarding
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.RoadmapEvent.GoToInfrastructureOnboarding
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.RoadmapEvent.GoToNavigation
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.RoadmapEvent.GoToNavigationMap
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.RoadmapListState.DETAILS
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel.RoadmapListState.SIMPLE

import kotlinx.coroutines.launch

class RoadmapViewModel(
    private val navigationCache: NavigationCache,
    private val roadmapCalculator: RoadmapCalculator,
    private val addFavoriteUseCase: AddFavoriteUseCase,
    private val isFavoriteAlreadyAddedUseCase: IsFavoriteAlreadyAddedUseCase,
    private val getInfrastructurePreferencesUseCase: GetInfrastructurePreferencesUseCase,
    private val saveRoadmapHistoryUseCase: SaveRoadmapHistoryUseCase,
    private val cleanCurrentPlaceRoadmapHistoryUseCase: CleanCurrentPlaceRoadmapHistoryUseCase,
    private val shouldDisplayNavigationOnboardingUseCase: ShouldDisplayNavigationOnboardingUseCase,
    private val isNavigationMapEnabledUseCase: IsNavigationMapEnabledUseCase
) :
    BaseViewModel<RoadmapViewModel.RoadmapViewState, RoadmapViewModel.RoadmapEvent>(
        RoadmapViewState()
    ) {

    /**
     * Full computed route; getInstructions builds every displayed list from it. It stays empty
     * until prepareRoadmap finishes, so a state update that runs earlier, like the one in init,
     * shows no rows.
     */
    var detailedNavigationInstructions: List<NavigationInstruction.MovingNavigationInstruction> = emptyList()

    init {
        viewModelScope.launch {
            val favoriteState = checkIfFavoritesAlreadyAdded()
            // A manually set route opens with every step listed; any other route opens with only
            // its ends.
            val roadmapListState = if (navigationCache.isManuallySet) DETAILS else SIMPLE
            updateState {
                it.copy(
                    roadmapListState = roadmapListState,
                    instructions = getInstructions(roadmapListState),
                    favoriteState = favoriteState
                )
            }
        }
    }

    fun prepareRoadmap() {
        viewModelScope.launch {
            // History is written before the route is computed. If arrivalPoi is null, the non-null
            // assertion throws inside the coroutine.
            saveRoadmapHistoryUseCase(navigationCache.arrivalPoi!!)

            // The field is assigned before updateState so that the getInstructions call below sees
            // the new route.
            detailedNavigationInstructions = roadmapCalculator.computeRoadmapFrom(
                departureLocation = navigationCache.departureLocation!!,
                departurePoi = navigationCache.departurePoi,
                arrivalPoi = navigationCache.arrivalPoi!!,
                isManuallySet = navigationCache.isManuallySet
            )

            val userInfrastructurePrefs = getInfrastructurePreferencesUseCase()

            updateState {
                it.copy(
                    instructions = getInstructions(it.roadmapListState),
                    areAllInfrastructuresEnabled = userInfrastructurePrefs.areAllEnabled(),
                    isLoading = false
                )
            }
        }
    }

    private fun getInstructions(
        roadmapListState: RoadmapListState
    ): List<MovingNavigationInstructionViewDataWrapper> =
        if (roadmapListState == DETAILS && roadmapFound()) {
            // Every instruction gets its own row, in route order.
            detailedNavigationInstructions.map { MovingNavigationInstructionViewDataWrapper(it) }
        } else if (roadmapListState == SIMPLE && roadmapFound()) {
            // show only first and last steps of regular itineraries
            setOf(
                detailedNavigationInstructions.first(),
                detailedNavigationInstructions.last()
            )
                .map { MovingNavigationInstructionViewDataWrapper(it) }
                .toList()
        } else {
            // Both modes show nothing when the route is empty, which also keeps first() and last()
            // from throwing on an empty list.
            emptyList()
        }

    private fun roadmapFound(): Boolean {
        return detailedNavigationInstructions.isNotEmpty()
    }

    fun startNavigation() {
        viewModelScope.launch {
            // Clears the place history before the onboarding check, whichever branch follows.
            cleanCurrentPlaceRoadmapHistoryUseCase()
            when (shouldDisplayNavigationOnboardingUseCase()) {
                NavigationOnboarding.Heading -> postEvent(GoToHeadingOnboarding)
                NavigationOnboarding.Infrastructure -> postEvent(GoToInfrastructureOnboarding)
                // Only the no-onboarding case goes straight to navigation. The onboarding cases
                // post their event and stop here.
                NavigationOnboarding.None -> requestStartNavigation()

                else -> Unit
            }
        }
    }

    private suspend fun requestStartNavigation() {
        // The user preference picks the map-based navigation screen or the plain one.
        if (isNavigationMapEnabledUseCase()) {
            postEvent(GoToNavigationMap)
        } else {
            postEvent(GoToNavigation)
        }
    }

    /**
     * Called from init, so a missing arrival place makes construction's coroutine throw here.
     */
    private suspend fun checkIfFavoritesAlreadyAdded(): FavoriteState {
        val poiId = navigationCache.arrivalPoi!!.id
        return if (isFavoriteAlreadyAddedUseCase(poiId)) ALREADY_ADDED else NOT_ADDED
    }

    fun addDestinationToFavorites() {
        viewModelScope.launch {
            // Unlike the other readers of arrivalPoi, this one ignores a missing place quietly.
            val poi = navigationCache.arrivalPoi ?: return@launch
            addFavoriteUseCase(poi.id)
            // The event is posted after the favorite is stored and before the state changes to
            // ALREADY_ADDED.
            postEvent(FavoriteAdded)
            updateState {
                it.copy(favoriteState = ALREADY_ADDED)
            }
        }
    }

    /**
     * Switches the mode and rebuilds the rows in one state update, so mode and rows stay matched.
     */
    fun toggleState() {
        viewModelScope.launch {
            updateState {
                if (it.roadmapListState == DETAILS) {
                    it.copy(
                        roadmapListState = SIMPLE,
                        instructions = getInstructions(SIMPLE)
                    )
                } else {
                    it.copy(
                        roadmapListState = DETAILS,
                        instructions = getInstructions(DETAILS)
                    )
                }
            }
        }
    }

    /**
     * Changes only the mode. The rows keep their previous content until prepareRoadmap or
     * toggleState rebuilds them.
     */
    fun setState(
        newRoadmapListState: RoadmapListState
    ) {
        viewModelScope.launch {
            updateState {
                it.copy(
                    roadmapListState = newRoadmapListState
                )
            }
        }
    }

    /**
     * Reads the cache on each call rather than a stored copy.
     */
    fun isManuallySet() = navigationCache.isManuallySet

    /**
     * One-time signals sent through postEvent, separate from the persistent view state.
     */
    sealed class RoadmapEvent {
        object FavoriteAdded : RoadmapEvent()
        object GoToNavigation : RoadmapEvent()
        object GoToNavigationMap : RoadmapEvent()
        object GoToInfrastructureOnboarding : RoadmapEvent()
        object GoToHeadingOnboarding : RoadmapEvent()
    }

    /**
     * SIMPLE shows the first and last steps; DETAILS shows every step.
     */
    enum class RoadmapListState {
        SIMPLE, DETAILS
    }

    enum class FavoriteState {
        ALREADY_ADDED,
        NOT_ADDED
    }

    /**
     * isLoading starts true and only prepareRoadmap clears it. areAllInfrastructuresEnabled stays
     * false until that call reads the user's preferences.
     */
    data class RoadmapViewState(
        val roadmapListState: RoadmapListState = SIMPLE,
        val instructions: List<MovingNavigationInstructionViewDataWrapper> = emptyList(),
        val favoriteState: FavoriteState = NOT_ADDED,
        val areAllInfrastructuresEnabled: Boolean = false,
        val isLoading: Boolean = true
    )
}
