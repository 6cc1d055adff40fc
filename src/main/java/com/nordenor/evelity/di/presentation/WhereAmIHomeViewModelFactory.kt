/*
 * Builds a WhereAmIHomeViewModel for Koin with its one dependency, RetrieveWhereAmIHomeUseCase,
 * from the scope. Runtime parameters are ignored, and a missing binding makes scope.get throw.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.whereami.RetrieveWhereAmIHomeUseCase
import com.nordenor.evelity.presentation.scenario.whereamihome.WhereAmIHomeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WhereAmIHomeViewModelFactory : (Scope, ParametersHolder) -> WhereAmIHomeViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WhereAmIHomeViewModel {
        return WhereAmIHomeViewModel(
            retrieveWhereAmIHomeUseCase = scope.get(RetrieveWhereAmIHomeUseCase::class),
        )
    }
}
