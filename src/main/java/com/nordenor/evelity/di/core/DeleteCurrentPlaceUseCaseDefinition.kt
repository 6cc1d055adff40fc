/*
 * Supplies a Koin definition that builds DeleteCurrentPlaceUseCase around a
 * UserPreferenceRepository resolved from the calling scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.place.DeleteCurrentPlaceUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteCurrentPlaceUseCaseDefinition : Function2<Scope, ParametersHolder, DeleteCurrentPlaceUseCase> {
  /**
   * scope.get throws if no UserPreferenceRepository definition is reachable from this scope; the
   * ParametersHolder is not read.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): DeleteCurrentPlaceUseCase = DeleteCurrentPlaceUseCase(
    userPreferenceRepository = scope.get<UserPreferenceRepository>(), 
  )
}
