package com.nordenor.evelity.di.core

import com.nordenor.evelity.core.usecase.privacy.GetAndCompareDataConsentUseCase
import com.nordenor.evelity.core.usecase.privacy.RetrieveDataCollectionUseCase
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.usecase.privacy.AcceptDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.privacy.DeclineDataCollectionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<GetAndCompareDataConsentUseCase>()'. */
internal val GetAndCompareDataConsentUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, GetAndCompareDataConsentUseCase> = { it: Scope, _: ParametersHolder ->  GetAndCompareDataConsentUseCase(it.get(RetrieveDataCollectionUseCase::class, null, null), it.get(DataPrivacyRepository::class, null, null), it.get(DeclineDataCollectionUseCase::class, null, null), it.get(AcceptDataCollectionUseCase::class, null, null)) }
