/*
 * Wires LegalMentionsViewModel to its three data-collection use cases, all resolved from the same
 * Koin scope. Accept and decline come from the domain package, and retrieve comes from the core
 * package.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.core.usecase.privacy.RetrieveDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.privacy.AcceptDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.privacy.DeclineDataCollectionUseCase
import com.nordenor.evelity.presentation.scenario.settings.legal.LegalMentionsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * View-model factory for [LegalMentionsViewModel].
 */
internal object LegalMentionsViewModelFactory : (Scope, ParametersHolder) -> LegalMentionsViewModel {
    /**
     * Resolution happens at each invoke, in argument order. If the scope lacks any of the three
     * types, Koin throws, so all of them must be registered wherever this factory is used.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) = LegalMentionsViewModel(
        acceptDataCollectionUseCase = scope.get<AcceptDataCollectionUseCase>(),
        declineDataCollectionUseCase = scope.get<DeclineDataCollectionUseCase>(),
        retrieveDataCollectionUseCase = scope.get<RetrieveDataCollectionUseCase>(),
    )
}
