/*
 * Builds PreferenceSoundsViewModel for Koin by resolving five dependencies from the scope by type.
 * The parameters holder is not read.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.settings.preference.sounds.PreferenceSoundsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PreferenceSoundsViewModelDefinition : Function2<Scope, ParametersHolder, PreferenceSoundsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = PreferenceSoundsViewModel(
        setSoundModeUseCase = scope.get(),
        getSoundModeUseCase = scope.get(),
        setSpeechRateUseCase = scope.get(),
        getSpeechRateUseCase = scope.get(),
        speaker = scope.get(),
    )
}
