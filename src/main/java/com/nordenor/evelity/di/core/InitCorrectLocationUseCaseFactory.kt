package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.usecase.location.InitCorrectLocationUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<InitCorrectLocationUseCase>()'. */
internal val InitCorrectLocationUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, InitCorrectLocationUseCase> = { it: Scope, _: ParametersHolder ->  InitCorrectLocationUseCase(it.get(CorrectLocationRepository::class, null, null)) }
