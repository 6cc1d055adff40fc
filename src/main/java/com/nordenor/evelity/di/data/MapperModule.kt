/*
 * Registers the data-layer mappers as Koin singletons, so each definition is created once per
 * container and shared by every consumer.
 */
package com.nordenor.evelity.di.data

import com.nordenor.evelity.corenavigation.routing.RoutingStepMapper
import com.nordenor.evelity.corenavigation.routing.StepMapper
import com.nordenor.evelity.data.entity.mapper.FavoriteEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.PlaceApiEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.PlaceDbEntityDataMapper
import com.nordenor.evelity.data.entity.mapper.SearchResultDataMapper
import com.nordenor.evelity.data.entity.mapper.SiteDbDataMapper
import org.koin.dsl.module

val mapperModule = module {

    single {
        PlaceApiEntityDataMapper()
    }

    single {
        SiteDbDataMapper()
    }

    single {
        PlaceDbEntityDataMapper()
    }

    // Bound under the StepMapper type, so consumers must ask for StepMapper; both get() arguments
    // are resolved by type from the container when first requested.
    single<StepMapper> {
        RoutingStepMapper(get(), get())
    }

    single {
        FavoriteEntityDataMapper()
    }

    single {
        SearchResultDataMapper()
    }

}
