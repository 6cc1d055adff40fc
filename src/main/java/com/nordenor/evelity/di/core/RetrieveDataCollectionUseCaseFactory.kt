package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.usecase.privacy.RetrieveDataCollectionUseCase
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<RetrieveDataCollectionUseCase>()'. */
internal val RetrieveDataCollectionUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, RetrieveDataCollectionUseCase> = { it: Scope, _: ParametersHolder ->  RetrieveDataCollectionUseCase(it.get(UserPreferenceRepository::class, null, null)) }
