package com.nordenor.evelity.di.core

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.core.usecase.TrackRecomputeEventUseCase
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<TrackRecomputeEventUseCase>()'. */
internal val TrackRecomputeEventUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TrackRecomputeEventUseCase> = { it: Scope, _: ParametersHolder ->  TrackRecomputeEventUseCase(it.get(UserPreferenceRepository::class, null, null), it.get(Analytics::class, null, null), it.get(FindSiteInsideBoundsUseCase::class, null, null)) }
