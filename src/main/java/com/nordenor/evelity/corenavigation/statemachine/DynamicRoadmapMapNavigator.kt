/*
 * Drives a navigation session by forwarding start, recompute, stop and resume calls to a
 * RoadmapMapNavigator, while keeping the location use cases in step with it. Start, both
 * recomputes and triggerRestart first run InitCorrectLocationUseCase, then hand off to the
 * navigator. Start and the recomputes also register the non-merged trigger locations before the
 * navigator receives the merged list.
 */
package com.nordenor.evelity.corenavigation.statemachine

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.domain.usecase.location.InitCorrectLocationUseCase
import com.nordenor.evelity.domain.usecase.location.SetNonMergedInstructionUseCase
import kotlinx.coroutines.flow.Flow

/**
 * Wrapper for the navigation logic. Delegates to [RoadmapMapNavigator] and passes the trigger locations of the
 * non-merged instructions to [SetNonMergedInstructionUseCase].
 */
class DynamicRoadmapMapNavigator(
    private val roadmapMapNavigator: RoadmapMapNavigator,
    private val initCorrectLocationUseCase: InitCorrectLocationUseCase,
    private val setNonMergedInstructionUseCase: SetNonMergedInstructionUseCase
) {

    /**
     * The merged list drives the navigator, while the non-merged list only supplies trigger
     * locations; onRecompute is passed to the navigator unchanged.
     */
    suspend fun start(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
        nonMergedNavigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
        onRecompute: (isHardRecomputation: Boolean) -> Unit
    ) {
        // Runs before the navigator starts, so location state and triggers are set up before
        // navigation begins.
        initAndSetNonMergedInstruction(nonMergedNavigationInstructions)
        roadmapMapNavigator.start(navigationInstructions, onRecompute)
    }

    suspend fun recomputeSoft(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
        nonMergedNavigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
    ) {
        initAndSetNonMergedInstruction(nonMergedNavigationInstructions)
        // Soft and hard recomputation differ here only in which navigator method is called.
        roadmapMapNavigator.recomputeSoft(navigationInstructions)
    }

    suspend fun recomputeHard(
        navigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
        nonMergedNavigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>,
    ) {
        initAndSetNonMergedInstruction(nonMergedNavigationInstructions)
        roadmapMapNavigator.recomputeHard(navigationInstructions)
    }

    /**
     * Only the navigator is stopped; neither use case is called.
     */
    fun stop() {
        roadmapMapNavigator.stop()
    }

    /**
     * Unlike triggerRestart, resuming does not reinitialise location.
     */
    suspend fun triggerResume() {
        roadmapMapNavigator.triggerResume()
    }

    suspend fun triggerRestart() {
        // Location is reset before the restart, but non-merged triggers are not sent again here.
        initCorrectLocationUseCase()
        roadmapMapNavigator.triggerRestart()
    }

    suspend fun resumeAfterStartWarning() {
        roadmapMapNavigator.resumeAfterStartWarning()
    }

    /**
     * The getter reads the navigator's flow on each access rather than caching it.
     */
    val dynamicRoadmapInstruction: Flow<NavigationInstruction>
        get() = roadmapMapNavigator.currentInstructionFlow

    private fun initAndSetNonMergedInstruction(nonMergedNavigationInstructions: List<NavigationInstruction.MovingNavigationInstruction>) {
        initCorrectLocationUseCase()
        // An empty list still reaches the use case as an empty list of locations.
        val locations = nonMergedNavigationInstructions.map { it.instructionToTriggerAt }
        setNonMergedInstructionUseCase.invoke(locations)
    }
}
