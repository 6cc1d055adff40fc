package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.usecase.location.AdaptLocationUseCase
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<AdaptLocationUseCase>()'. */
internal val AdaptLocationUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AdaptLocationUseCase> = { it: Scope, _: ParametersHolder ->  AdaptLocationUseCase(it.get(CorrectLocationRepository::class, null, null), it.get(RequireCurrentPlaceUseCase::class, null, null)) }
