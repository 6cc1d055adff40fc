/*
 * Declares a Koin module that registers each domain use case as a singleton, built from boundary
 * interfaces (location provider, repositories, validator, distance calculator) or other use cases
 * fetched from the container with get. Koin builds each instance only when it is first requested,
 * so the order of the definitions here does not matter. Every type passed to get must be defined
 * in some loaded module, or resolution fails at runtime.
 */
package com.nordenor.evelity.di.core

import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.boundary.RoadmapHistoryRepository
import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.boundary.SiteRepository
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.computation.DistanceCalculator
import com.nordenor.evelity.domain.usecase.location.GetCurrentLocationUseCase
import com.nordenor.evelity.domain.usecase.location.GetMostAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.location.IsUserStillOnSiteUseCase
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.poi.GetClosestPoiByPoiDistancesUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.CleanCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.GetCurrentPlaceRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.roadmaphistory.SaveRoadmapHistoryUseCase
import com.nordenor.evelity.domain.usecase.routing.IsNavigationPossibleBetweenUseCase
import com.nordenor.evelity.domain.usecase.site.FindSiteByUuidUseCase
import com.nordenor.evelity.domain.usecase.site.GetAllSiteOfCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import org.koin.dsl.module

//region Domain Layer
val domainModule = module {
    // This location use case, the next one and the last definition all receive the same
    // StableLocationProvider instance from the container.
    single { GetCurrentLocationUseCase(get<StableLocationProvider>()) }
    single { GetMostAccurateLocationOrTimeoutUseCase(get<StableLocationProvider>()) }
    single { IsNavigationPossibleBetweenUseCase(get<RoadmapValidator>()) }

    single { GetAllSiteOfCurrentPlaceUseCase(get<SiteRepository>()) }
    single { GetSiteByIdUseCase(get<SiteRepository>()) }
    // Takes no dependencies, so it is built without any container lookup.
    single { GetClosestPoiByPoiDistancesUseCase() }
    single {
        // The three roadmap history use cases and IsUserStillOnSiteUseCase share one
        // GetCurrentPlaceUseCase instance and one RoadmapHistoryRepository or LocationRepository
        // per type.
        GetCurrentPlaceRoadmapHistoryUseCase(get<GetCurrentPlaceUseCase>(), get<RoadmapHistoryRepository>())
    }
    single {
        SaveRoadmapHistoryUseCase(get<GetCurrentPlaceUseCase>(), get<RoadmapHistoryRepository>())
    }
    single {
        CleanCurrentPlaceRoadmapHistoryUseCase(get<GetCurrentPlaceUseCase>(), get<RoadmapHistoryRepository>())
    }
    // If any of its three dependencies has no definition, the failure only surfaces when this
    // singleton is first requested.
    single { IsUserStillOnSiteUseCase(get<GetCurrentPlaceUseCase>(), get<LocationRepository>(), get<DistanceCalculator>()) }
    // Both UUID lookups receive the same SiteRepository singleton as the id and current-place site
    // use cases.
    single { FindSiteByUuidUseCase(get<SiteRepository>()) }
    single { GetSiteByUuidUseCase(get<SiteRepository>()) }
    single { GetShortAccurateLocationOrTimeoutUseCase(get<StableLocationProvider>()) }
}
//endregion
