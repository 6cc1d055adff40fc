/*
 * Assembles a CheckUserStillOnSiteViewModel from four use cases resolved in one Koin scope. One
 * tests whether the user is still on site, and the other three read the current place, delete it
 * and set the on-startup check flag.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.location.IsUserStillOnSiteUseCase
import com.nordenor.evelity.domain.usecase.place.DeleteCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.presentation.scenario.checkuserstillonsite.CheckUserStillOnSiteViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View-model factory for [CheckUserStillOnSiteViewModel].
 */
internal object CheckUserStillOnSiteViewModelFactory : (Scope, ParametersHolder) -> CheckUserStillOnSiteViewModel {
    /**
     * The object's shape, a function of Scope and ParametersHolder, matches what Koin accepts as a
     * definition, with the scope as the first argument. Lookups run on every invoke, and a missing
     * definition makes Koin throw before the constructor runs.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = CheckUserStillOnSiteViewModel(
        isUserStillOnSiteUseCase = scope.get<IsUserStillOnSiteUseCase>(),
        getCurrentPlaceUseCase = scope.get<GetCurrentPlaceUseCase>(),
        setCheckUserStillOnSiteOnStartupUseCase = scope.get<SetCheckUserStillOnSiteOnStartupUseCase>(),
        deleteCurrentPlaceUseCase = scope.get<DeleteCurrentPlaceUseCase>(),
    )
}
