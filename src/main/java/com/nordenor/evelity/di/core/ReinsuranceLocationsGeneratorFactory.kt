package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.routing.reinsurance.ReinsuranceLocationsGenerator
import com.nordenor.evelity.domain.usecase.routing.reinsurance.ReinsuranceNumberGenerator

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<ReinsuranceLocationsGenerator>()'. */
internal val ReinsuranceLocationsGeneratorFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ReinsuranceLocationsGenerator> = { it: Scope, _: ParametersHolder ->  ReinsuranceLocationsGenerator(it.get(DistanceCalculator::class, null, null), ReinsuranceNumberGenerator()) }
