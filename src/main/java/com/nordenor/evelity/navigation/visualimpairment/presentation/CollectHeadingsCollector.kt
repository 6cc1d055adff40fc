/*
 * Turns a flow of heading readings into view-model updates. Each emitted heading goes to
 * onNewHeadingDirection along with the first instruction fixed at construction.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.usecase.firstinstruction.IsHeadingTowardsLocationUseCase

import kotlinx.coroutines.flow.FlowCollector

internal class CollectHeadingsCollector(
    private val model: NavigationViewModel,
    private val firstInstruction: NavigationInstruction.MovingNavigationInstruction.FirstNavigationInstruction
) : FlowCollector<IsHeadingTowardsLocationUseCase.HeadingTowardLocation> {
    /**
     * Runs once per upstream emission and does no filtering, so repeated headings each reach the
     * view model.
     */
    override suspend fun emit(headingTowardLocation: IsHeadingTowardsLocationUseCase.HeadingTowardLocation) {
        model.onNewHeadingDirection(headingTowardLocation, firstInstruction)
    }
}
