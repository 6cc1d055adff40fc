/*
 * Builds a HelpPointViewModel for Koin by resolving each of its four constructor dependencies from
 * the scope, using the parameter's type. The parameters holder is never read.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.helppoint.HelpPointViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HelpPointViewModelDefinition : Function2<Scope, ParametersHolder, HelpPointViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = HelpPointViewModel(
        findSiteInsideBoundsUseCase = scope.get(),
        findClosestHelpPointPoiUseCase = scope.get(),
        navigationCache = scope.get(),
        getMostAccurateLocationOrTimeoutUseCase = scope.get(),
    )
}
