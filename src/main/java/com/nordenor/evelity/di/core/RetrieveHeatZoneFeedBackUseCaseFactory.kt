/*
 * Gives Koin a creator for RetrieveHeatZoneFeedBackUseCase, built with no injected dependencies.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.corenavigation.usecase.firstinstruction.RetrieveHeatZoneFeedBackUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RetrieveHeatZoneFeedBackUseCaseFactory : (Scope, ParametersHolder) -> RetrieveHeatZoneFeedBackUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): RetrieveHeatZoneFeedBackUseCase {
        // Each call returns a new instance without looking anything up in the scope.
        return RetrieveHeatZoneFeedBackUseCase()
    }
}
