/*
 * Koin definition that builds GetGeoLocatedContentForPoiUseCase on top of the scope's
 * GeoLocatedContentRepository.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.GeoLocatedContentRepository
import com.nordenor.evelity.domain.usecase.geolocatedcontent.GetGeoLocatedContentForPoiUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("KotlinWarning", "UNCHECKED_CAST")
internal class GetGeoLocatedContentForPoiUseCaseFactory :
    Function2<@ParameterName(name = "\$this\$single") Scope, @ParameterName(
        name = "it"
    ) ParametersHolder, GetGeoLocatedContentForPoiUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): GetGeoLocatedContentForPoiUseCase {
        // The repository is looked up each time invoke runs, so the factory holds no state and
        // uses whatever binding the scope resolves at that moment. An absent binding makes Koin
        // throw.
        return GetGeoLocatedContentForPoiUseCase(
            scope.get(GeoLocatedContentRepository::class, null, null),
        )
    }
}
