/*
 * Defines the Koin factory for SetupViewModel, which resolves five dependencies from the scope and
 * ignores the parameters holder. Unlike the other definitions here, each get call states its type
 * argument explicitly, using the types imported above.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.core.boundary.NetworkStateProvider
import com.nordenor.evelity.data.repository.setup.SetupRepository
import com.nordenor.evelity.domain.usecase.map.FetchMapOfflineDataUseCase
import com.nordenor.evelity.domain.usecase.place.DeleteCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.presentation.scenario.setup.SetupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetupViewModelDefinition : Function2<Scope, ParametersHolder, SetupViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = SetupViewModel(
        setupRepository = scope.get<SetupRepository>(),
        networkStateProvider = scope.get<NetworkStateProvider>(),
        setCheckUserStillOnSiteOnStartupUseCase = scope.get<SetCheckUserStillOnSiteOnStartupUseCase>(),
        deleteCurrentPlaceUseCase = scope.get<DeleteCurrentPlaceUseCase>(),
        fetchMapOfflineDataUseCase = scope.get<FetchMapOfflineDataUseCase>(),
    )
}
