package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.poi.FindClosestHelpPointPoiUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<FindClosestHelpPointPoiUseCase>()'. */
internal val FindClosestHelpPointPoiUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, FindClosestHelpPointPoiUseCase> = { it: Scope, _: ParametersHolder ->  FindClosestHelpPointPoiUseCase(it.get(PoiRepository::class, null, null), it.get(DistanceCalculator::class, null, null)) }
