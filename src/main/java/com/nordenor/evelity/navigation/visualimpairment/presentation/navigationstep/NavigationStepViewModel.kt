/*
 * Builds the list of remaining walking instructions for the navigation-step screen, starting from
 * a given trigger location. showNavigationStep computes the roadmap from the cached departure and
 * arrival, resolves the current instruction against it, and publishes the trimmed list via
 * updateState. Both cache values must be set first, or the !! assertions throw.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.routing.RoadmapCalculator
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import kotlinx.coroutines.launch

class NavigationStepViewModel(
    private val navigationCache: NavigationCache,
    private val roadmapCalculator: RoadmapCalculator
) : BaseViewModel<NavigationStepViewState, Unit>(NavigationStepViewState()) {

    fun showNavigationStep(currentInstructionLocation: Location) {
        viewModelScope.launch {
            val roadmap = roadmapCalculator.computeRoadmapInstructionsAndArrivalFrom(
                departureLocation = navigationCache.departureLocation!!,
                arrivalPoi = navigationCache.arrivalPoi!!
            )

            val currentInstruction = findCurrentInstruction(currentInstructionLocation, roadmap)
            updateState {
                it.copy(
                    instructionList = roadmap.dropWhile { it.instructionToTriggerAt != currentInstruction.instructionToTriggerAt }
                )
            }
        }
    }

    // When the location is not part of the roadmap, walks back through the full navigation
    // to the nearest earlier instruction that the roadmap does contain.
    private suspend fun findCurrentInstruction(
        currentInstructionLocation: Location,
        roadmap: List<NavigationInstruction.MovingNavigationInstruction>
    ): NavigationInstruction.MovingNavigationInstruction {
        roadmap.find { it.instructionToTriggerAt == currentInstructionLocation }?.let { return it }

        val roadmapTotal = roadmapCalculator.computeNavigationFrom(
            departureLocation = navigationCache.departureLocation!!,
            arrivalPoi = navigationCache.arrivalPoi!!
        )

        val startingComputed =
            roadmapTotal.find { it.instructionToTriggerAt == currentInstructionLocation }
        // Without a match, startingComputed is null, indexOf returns -1 and the loop below runs
        // zero times.
        val startingComputedIndex = roadmapTotal.indexOf(startingComputed)

        var currentLocation = -1

        // Example: full navigation triggers at A, B, C, D and the roadmap at A, C; for D the walk
        // checks D, then stops at C (index 2).
        for (i in startingComputedIndex downTo 0) {
            val instructionCurrentStep = roadmapTotal[i].instructionToTriggerAt

            if (roadmap.firstOrNull { it.instructionToTriggerAt == instructionCurrentStep } != null) {
                currentLocation = i
                break
            }
        }
        // Returns the full-navigation instance, but callers compare only its location; otherwise
        // falls back to the first roadmap entry, which throws on an empty roadmap.
        return roadmapTotal.getOrNull(currentLocation) ?: roadmap.first()
    }
}
