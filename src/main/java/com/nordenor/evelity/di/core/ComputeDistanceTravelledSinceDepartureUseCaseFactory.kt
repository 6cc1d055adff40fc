/*
 * Supplies a Koin definition that builds ComputeDistanceTravelledSinceDepartureUseCase; the use
 * case takes no constructor arguments, so nothing is resolved from the scope and the parameters
 * are ignored.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.corenavigation.usecase.ComputeDistanceTravelledSinceDepartureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ComputeDistanceTravelledSinceDepartureUseCaseFactory
    : Function2<Scope, ParametersHolder, ComputeDistanceTravelledSinceDepartureUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ComputeDistanceTravelledSinceDepartureUseCase {
        return ComputeDistanceTravelledSinceDepartureUseCase()
    }
}
