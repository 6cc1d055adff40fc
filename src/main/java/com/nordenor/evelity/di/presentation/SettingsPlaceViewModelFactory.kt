/*
 * Builds SettingsPlaceViewModel from a Koin scope with the use cases for choosing a place. These
 * list places by distance, read and set the current place, stop location updates and set whether
 * the on-site check runs at startup.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.location.StopLocationUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesByDistanceUseCase
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.presentation.scenario.settings.place.SettingsPlaceViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View-model factory for [SettingsPlaceViewModel].
 */
internal object SettingsPlaceViewModelFactory : (Scope, ParametersHolder) -> SettingsPlaceViewModel {
    /**
     * SetCheckUserStillOnSiteOnStartupUseCase is also given to CheckUserStillOnSiteViewModel, and
     * GetCurrentPlaceUseCase to three other view models here. Each call looks them up again in the
     * scope, and a missing definition makes Koin throw.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = SettingsPlaceViewModel(
        getAllPlacesByDistanceUseCase = scope.get<GetAllPlacesByDistanceUseCase>(),
        getCurrentPlaceUseCase = scope.get<GetCurrentPlaceUseCase>(),
        setCurrentPlaceUseCase = scope.get<SetCurrentPlaceUseCase>(),
        stopLocationUseCase = scope.get<StopLocationUseCase>(),
        setCheckUserStillOnSiteOnStartupUseCase = scope.get<SetCheckUserStillOnSiteOnStartupUseCase>(),
    )
}
