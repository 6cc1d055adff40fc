/*
 * Gives Koin a creator for AddElevatorLobbyArrivalUseCase, which needs nothing from the scope.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddElevatorLobbyArrivalUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddElevatorLobbyArrivalUseCaseFactory : (Scope, ParametersHolder) -> AddElevatorLobbyArrivalUseCase {
    override fun invoke(scope: Scope, pararametersHolder: ParametersHolder): AddElevatorLobbyArrivalUseCase {
        // Each call returns a fresh instance; no dependencies are resolved.
        return AddElevatorLobbyArrivalUseCase()
    }
}
