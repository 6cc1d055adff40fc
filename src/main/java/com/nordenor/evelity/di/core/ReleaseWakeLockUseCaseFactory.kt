package com.nordenor.evelity.di.core

import com.nordenor.evelity.coreui.boundary.ProximityProvider
import com.nordenor.evelity.coreui.usecase.proximitysensor.ReleaseWakeLockUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Generated Koin DSL lambda 'single<ReleaseWakeLockUseCase>()'. */
internal val ReleaseWakeLockUseCaseFactory: Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ReleaseWakeLockUseCase> = { it: Scope, _: ParametersHolder ->  ReleaseWakeLockUseCase(it.get(ProximityProvider::class, null, null)) }
