/*
 * Gathers the twelve use cases the developer-preferences screen needs and passes them to
 * PreferencesDeveloperViewModel. Ten come in read/write pairs over user preferences: developer
 * mode, the location simulator switch, KML headings, the simulator KML file path and the delay
 * between simulated locations. The last two read the current place and all sites of that place.
 * Every one is resolved from the Koin scope passed to invoke.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.GetAllSiteOfCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsSimulatorKmlHeadingsEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlHeadingsEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.presentation.scenario.settings.developer.PreferencesDeveloperViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Its (Scope, ParametersHolder) shape lets it stand where Koin expects a definition, with the
 * scope as the first argument.
 */
internal object PreferencesDeveloperViewModelFactory : (Scope, ParametersHolder) -> PreferencesDeveloperViewModel {
    /**
     * The use cases are looked up one after another in argument order. A missing definition for
     * any of the twelve makes Koin throw and skips the rest, so adding a constructor parameter
     * also means registering its use case in the same scope.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = PreferencesDeveloperViewModel(
        isDeveloperModeEnabledUseCase = scope.get<IsDeveloperModeEnabledUseCase>(),
        setDeveloperModeEnabledUseCase = scope.get<SetDeveloperModeEnabledUseCase>(),
        isLocationSimulatorEnabledUseCase = scope.get<IsLocationSimulatorEnabledUseCase>(),
        setLocationSimulatorEnabledUseCase = scope.get<SetLocationSimulatorEnabledUseCase>(),
        isSimulatorKmlHeadingsEnabledUseCase = scope.get<IsSimulatorKmlHeadingsEnabledUseCase>(),
        setSimulatorKmlHeadingsEnabledUseCase = scope.get<SetSimulatorKmlHeadingsEnabledUseCase>(),
        getSimulatorKmlFilePathUseCase = scope.get<GetSimulatorKmlFilePathUseCase>(),
        setSimulatorKmlFilePathUseCase = scope.get<SetSimulatorKmlFilePathUseCase>(),
        getSimulatorLocationsDelayUseCase = scope.get<GetSimulatorLocationsDelayUseCase>(),
        setSimulatorLocationsDelayUseCase = scope.get<SetSimulatorLocationsDelayUseCase>(),
        getCurrentPlaceUseCase = scope.get<GetCurrentPlaceUseCase>(),
        getAllSiteOfCurrentPlaceUseCase = scope.get<GetAllSiteOfCurrentPlaceUseCase>()
    )
}
