/*
 * Creates SiteViewModel for Koin by resolving three dependencies from the scope by constructor
 * parameter type: the site list, location and site-bounds use cases. The parameters holder goes
 * unused.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.presentation.scenario.site.SiteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SiteViewModelDefinition : Function2<Scope, ParametersHolder, SiteViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ) = SiteViewModel(
        getAllSiteOfCurrentPlaceUseCase = scope.get(),
        getMostAccurateLocationOrTimeoutUseCase = scope.get(),
        findSiteInsideBoundsUseCase = scope.get(),
    )
}
