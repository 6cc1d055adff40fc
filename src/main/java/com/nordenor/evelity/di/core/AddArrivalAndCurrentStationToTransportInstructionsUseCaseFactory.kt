package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.usecase.routing.AddArrivalAndCurrentStationToTransportInstructionsUseCase
import com.nordenor.evelity.domain.usecase.routing.GetFloorUseCase
import com.nordenor.evelity.domain.usecase.site.RequireSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<AddArrivalAndCurrentStationToTransportInstructionsUseCase>()'. */
internal val AddArrivalAndCurrentStationToTransportInstructionsUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AddArrivalAndCurrentStationToTransportInstructionsUseCase> = { it: Scope, _: ParametersHolder ->  AddArrivalAndCurrentStationToTransportInstructionsUseCase(it.get(RequireSiteInsideBoundsUseCase::class, null, null), it.get(GetFloorUseCase::class, null, null), it.get(GetInstructionsDetailedUseCase::class, null, null)) }
