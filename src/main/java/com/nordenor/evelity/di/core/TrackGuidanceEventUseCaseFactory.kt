package com.nordenor.evelity.di.core

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.core.usecase.TrackGuidanceEventUseCase
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<TrackGuidanceEventUseCase>()'. */
internal val TrackGuidanceEventUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TrackGuidanceEventUseCase> = { it: Scope, _: ParametersHolder ->  TrackGuidanceEventUseCase(it.get(UserPreferenceRepository::class, null, null), it.get(Analytics::class, null, null), it.get(FindSiteInsideBoundsUseCase::class, null, null)) }
