/*
 * Koin definition for RequireCurrentPlaceUseCase, whose single dependency is the PlacesRepository
 * looked up in the scope; nothing is read from the parameters holder.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequireCurrentPlaceUseCaseDefinition : Function2<Scope, ParametersHolder, RequireCurrentPlaceUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RequireCurrentPlaceUseCase = RequireCurrentPlaceUseCase(
        scope.get<PlacesRepository>(),
    )
}
