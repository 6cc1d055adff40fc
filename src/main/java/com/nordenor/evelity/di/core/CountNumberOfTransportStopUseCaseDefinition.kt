/*
 * Builds a CountNumberOfTransportStopUseCase with no constructor arguments, ignoring both the
 * scope and the parameters; as a Function2<Scope, ParametersHolder, T> it has the shape of a Koin
 * definition lambda, Scope.(ParametersHolder) -> T.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.CountNumberOfTransportStopUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CountNumberOfTransportStopUseCaseDefinition : Function2<Scope, ParametersHolder, CountNumberOfTransportStopUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CountNumberOfTransportStopUseCase = CountNumberOfTransportStopUseCase()
}
