/*
 * Builds SaveSearchResultUseCase for Koin around a SearchRepository from the invoking scope, the
 * same repository type that RetrieveLastSearchResultUseCaseDefinition resolves.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.boundary.SearchRepository
import com.nordenor.evelity.core.usecase.search.SaveSearchResultUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveSearchResultUseCaseDefinition : Function2<Scope, ParametersHolder, SaveSearchResultUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): SaveSearchResultUseCase = SaveSearchResultUseCase(
    searchRepository = scope.get<SearchRepository>(), 
  )
}
