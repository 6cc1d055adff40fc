/*
 * Creates the NavigationStepViewModel used in visual-impairment navigation, giving it the
 * navigation cache and the roadmap calculator from the Koin scope.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.corenavigation.routing.RoadmapCalculator
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep.NavigationStepViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View-model factory for [NavigationStepViewModel].
 */
internal object NavigationStepViewModelFactory : (Scope, ParametersHolder) -> NavigationStepViewModel {
    /**
     * Both are fetched by type at each call. The view model therefore receives whatever instances
     * the scope is set up to hand out for NavigationCache and RoadmapCalculator.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = NavigationStepViewModel(
        navigationCache = scope.get<NavigationCache>(),
        roadmapCalculator = scope.get<RoadmapCalculator>(),
    )
}
