/*
 * Gives Koin a factory for NavigationViewModel. Invoke pulls all eighteen constructor dependencies
 * out of the scope and returns the new instance. Each dependency is found from the type its named
 * argument expects, and the parameters holder is never read.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NavigationViewModelDefinition : Function2<Scope, ParametersHolder, NavigationViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = NavigationViewModel(
        speaker = scope.get(),
        dynamicRoadmapNavigator = scope.get(),
        isHeadingTowardsLocationUseCase = scope.get(),
        navigationCache = scope.get(),
        roadmapCalculator = scope.get(),
        timer = scope.get(),
        whereAmINavigationUseCase = scope.get(),
        navigationLogger = scope.get(),
        trackGuidanceEventUseCase = scope.get(),
        trackSettingsEventUseCase = scope.get(),
        acquireWakeLockUseCase = scope.get(),
        releaseWakeLockUseCase = scope.get(),
        getSoundModeUseCase = scope.get(),
        getSpeechRateUseCase = scope.get(),
        retrieveHeatZoneFeedBackUseCase = scope.get(),
        firstInstructionTickHandler = scope.get(),
        locationSensorProvider = scope.get(),
        isFirstInstructionAnimationEnabledUseCase = scope.get(),
    )
}
