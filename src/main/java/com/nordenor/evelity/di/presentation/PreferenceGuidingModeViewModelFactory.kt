/*
 * Builds a PreferenceGuidingModeViewModel for Koin from ten scope lookups. These are getter and
 * setter use cases for the guiding mode, the custom left and right guiding, and the navigation map
 * and first-instruction animation preferences. The rest are the detailed-instructions reader and
 * the current-place requirement.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingLeftUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingRightUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetNavigationMapEnabledUseCase
import com.nordenor.evelity.presentation.scenario.settings.preference.guidingmode.PreferenceGuidingModeViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The stateless singleton object serves as the definition function, so one instance handles every
 * creation request and keeps nothing between calls.
 */
internal object PreferenceGuidingModeViewModelFactory : (Scope, ParametersHolder) -> PreferenceGuidingModeViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PreferenceGuidingModeViewModel {
        // Arguments are passed by name, so reordering the view model's constructor parameters does
        // not break this call. The parameters holder is ignored, and any missing binding makes
        // scope.get throw before construction.
        return PreferenceGuidingModeViewModel(
            setGuidingModeUseCase = scope.get(SetGuidingModeUseCase::class),
            getGuidingModeUseCase = scope.get(GetGuidingModeUseCase::class),
            setCustomGuidingLeftUseCase = scope.get(SetCustomGuidingLeftUseCase::class),
            setCustomGuidingRightUseCase = scope.get(SetCustomGuidingRightUseCase::class),
            getInstructionsDetailedUseCase = scope.get(GetInstructionsDetailedUseCase::class),
            setNavigationMapEnabledUseCase = scope.get(SetNavigationMapEnabledUseCase::class),
            isNavigationMapEnabledUseCase = scope.get(IsNavigationMapEnabledUseCase::class),
            requireCurrentPlaceUseCase = scope.get(RequireCurrentPlaceUseCase::class),
            setFirstInstructionAnimationUseCase = scope.get(SetFirstInstructionAnimationEnabledUseCase::class),
            isFirstInstructionAnimationEnabledUseCase = scope.get(IsFirstInstructionAnimationEnabledUseCase::class)
        )
    }
}
