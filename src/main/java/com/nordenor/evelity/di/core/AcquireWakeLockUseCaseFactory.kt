package com.nordenor.evelity.di.core

import com.nordenor.evelity.coreui.boundary.ProximityProvider
import com.nordenor.evelity.coreui.usecase.proximitysensor.AcquireWakeLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<AcquireWakeLockUseCase>()'. */
internal val AcquireWakeLockUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AcquireWakeLockUseCase> = { it: Scope, _: ParametersHolder ->  AcquireWakeLockUseCase(it.get(ProximityProvider::class, null, null)) }
