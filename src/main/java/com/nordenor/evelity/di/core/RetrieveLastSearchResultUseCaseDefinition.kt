/*
 * Builds RetrieveLastSearchResultUseCase for Koin from a SearchRepository and a
 * UserPreferenceRepository resolved from the invoking scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.boundary.SearchRepository
import com.nordenor.evelity.core.usecase.search.RetrieveLastSearchResultUseCase
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RetrieveLastSearchResultUseCaseDefinition : Function2<Scope, ParametersHolder, RetrieveLastSearchResultUseCase> {
  /**
   * Named arguments keep the two repositories matched to their parameters regardless of
   * constructor order; parameters are ignored.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): RetrieveLastSearchResultUseCase = RetrieveLastSearchResultUseCase(
    searchRepository = scope.get<SearchRepository>(), 
    userPreferenceRepository = scope.get<UserPreferenceRepository>(), 
  )
}
