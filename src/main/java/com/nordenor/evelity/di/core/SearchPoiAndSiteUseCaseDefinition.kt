/*
 * Builds SearchPoiAndSiteUseCase for Koin from four dependencies resolved through the invoking
 * scope: user preferences, site lookup by id, the default POI list and a string-matching score use
 * case.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.usecase.search.SearchPoiAndSiteUseCase
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.poi.GetAllDefaultPoisUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelitymultiplatform.usecase.ComputeStringsMatchingScoreUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchPoiAndSiteUseCaseDefinition : Function2<Scope, ParametersHolder, SearchPoiAndSiteUseCase> {
  /**
   * ComputeStringsMatchingScoreUseCase comes from the com.nordenor.evelitymultiplatform package,
   * so its definition must also be reachable from this scope or scope.get throws.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SearchPoiAndSiteUseCase = SearchPoiAndSiteUseCase(
    userPreferenceRepository = scope.get<UserPreferenceRepository>(), 
    getSiteByIdUseCase = scope.get<GetSiteByIdUseCase>(), 
    getAllDefaultPoisUseCase = scope.get<GetAllDefaultPoisUseCase>(), 
    computeStringsMatchingScoreUseCase = scope.get<ComputeStringsMatchingScoreUseCase>(), 
  )
}
