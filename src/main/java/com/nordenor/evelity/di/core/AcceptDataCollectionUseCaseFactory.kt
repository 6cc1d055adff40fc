package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.usecase.privacy.AcceptDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetUserConsentUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<AcceptDataCollectionUseCase>()'. */
internal val AcceptDataCollectionUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AcceptDataCollectionUseCase> = { it: Scope, _: ParametersHolder ->  AcceptDataCollectionUseCase(it.get(DataPrivacyRepository::class, null, null), it.get(SetUserConsentUseCase::class, null, null)) }
