package com.nordenor.evelity.di.core

import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.core.usecase.TrackSettingsEventUseCase
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<TrackSettingsEventUseCase>()'. */
internal val TrackSettingsEventUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, TrackSettingsEventUseCase> = { it: Scope, _: ParametersHolder ->  TrackSettingsEventUseCase(it.get(UserPreferenceRepository::class, null, null), it.get(FavoriteRepository::class, null, null), it.get(Analytics::class, null, null)) }
