/*
 * Builds a RoadmapViewModel for Koin from nine scope lookups. These cover the navigation cache,
 * the roadmap calculator, and the favorite add and duplicate-check use cases. They also cover
 * saving and cleaning roadmap history, infrastructure preferences, the onboarding check and the
 * map-enabled preference.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.core.usecase.favorite.AddFavoriteUseCase
import com.nordenor.evelity.core.usecase.favorite.IsFavoriteAlreadyAddedUseCase
import com.nordenor.evelity.corenavigation.routing.RoadmapCalculator
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayNavigationOnboardingUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.CleanCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.SaveRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RoadmapViewModelFactory : (Scope, ParametersHolder) -> RoadmapViewModel {
    /**
     * The parameters holder is unused; every value comes from the scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RoadmapViewModel {
        // NavigationCache is also resolved by FavoritesViewModelFactory. If it is bound as a
        // single instance, both view models read and write the same arrival, departure and
        // manual-set values.
        return RoadmapViewModel(
            navigationCache = scope.get(NavigationCache::class),
            roadmapCalculator = scope.get(RoadmapCalculator::class),
            addFavoriteUseCase = scope.get(AddFavoriteUseCase::class),
            isFavoriteAlreadyAddedUseCase = scope.get(IsFavoriteAlreadyAddedUseCase::class),
            getInfrastructurePreferencesUseCase = scope.get(GetInfrastructurePreferencesUseCase::class),
            saveRoadmapHistoryUseCase = scope.get(SaveRoadmapHistoryUseCase::class),
            cleanCurrentPlaceRoadmapHistoryUseCase = scope.get(CleanCurrentPlaceRoadmapHistoryUseCase::class),
            shouldDisplayNavigationOnboardingUseCase = scope.get(ShouldDisplayNavigationOnboardingUseCase::class),
            isNavigationMapEnabledUseCase = scope.get(IsNavigationMapEnabledUseCase::class),
        )
    }
}
