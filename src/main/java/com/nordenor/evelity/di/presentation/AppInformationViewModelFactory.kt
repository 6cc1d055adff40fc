/*
 * Builds an AppInformationViewModel from the Koin scope it is given. It resolves the current-place
 * use case and the developer-mode setter, so the view model never looks them up itself.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDeveloperModeEnabledUseCase
import com.nordenor.evelity.presentation.scenario.settings.appinformation.AppInformationViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View-model factory for [AppInformationViewModel].
 */
internal object AppInformationViewModelFactory : (Scope, ParametersHolder) -> AppInformationViewModel {
    /**
     * Each call makes a new view model. If the scope has no definition for either use case, Koin
     * throws and nothing is built.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = AppInformationViewModel(
        getCurrentPlaceUseCase = scope.get<GetCurrentPlaceUseCase>(),
        setDeveloperModeEnabledUseCase = scope.get<SetDeveloperModeEnabledUseCase>(),
    )
}
