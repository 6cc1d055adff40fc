/*
 * Builds GetNodeEnvironmentByNodeUuidUseCase for Koin with the NodeRepository resolved from the
 * scope; no definition parameters are read, and each invoke call constructs a fresh instance.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.NodeRepository
import com.nordenor.evelity.domain.usecase.poi.GetNodeEnvironmentByNodeUuidUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetNodeEnvironmentByNodeUuidUseCaseDefinition : Function2<Scope, ParametersHolder, GetNodeEnvironmentByNodeUuidUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetNodeEnvironmentByNodeUuidUseCase =
        GetNodeEnvironmentByNodeUuidUseCase(scope.get<NodeRepository>())
}
