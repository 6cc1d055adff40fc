/*
 * Registers the map navigation screen's dependencies with Koin: Mapbox offline storage, the map
 * repository, two map use cases, a view state builder and the view model. The four private modules
 * are joined into one public list, so callers load them all together. Koin resolves `get()` when
 * an instance is first created, not when modules are declared, so the order of definitions does
 * not matter. Types requested here but not declared, such as `Speaker` or `GetSiteByUuidUseCase`,
 * must already be in the same Koin container when the view model is first built.
 */
package com.nordenor.evelity.navigation.cartography.di

import com.mapbox.common.TileStore
import com.mapbox.maps.OfflineManager
import com.mapbox.maps.ResourceOptions
import com.nordenor.evelity.corenavigation.boundary.Speaker
import com.nordenor.evelity.corenavigation.routing.RoadmapMapCalculator
import com.nordenor.evelity.corenavigation.statemachine.DynamicRoadmapMapNavigator
import com.nordenor.evelity.analytics.core.usecase.TrackGuidanceEventUseCase
import com.nordenor.evelity.analytics.core.usecase.TrackSettingsEventUseCase
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.MapRepository
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.navigation.cartography.core.usecase.ComputeSiteMapBoundsUseCase
import com.nordenor.evelity.navigation.cartography.core.usecase.GetMapSupportedSitesIdentifiersUseCase
import com.nordenor.evelity.navigation.cartography.data.MapboxRepository
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapViewModel
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapViewStateBuilder
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val mapboxModule: Module = module {
    // `single` keeps one `OfflineManager` per Koin container, built once with resource options
    // that carry the access token.
    single {
        OfflineManager(
            ResourceOptions.Builder()
                .accessToken("YOUR_MAPBOX_ACCESS_TOKEN")
                .build(),
        )
    }

    // One shared `TileStore` per container; every consumer resolving `TileStore` receives this
    // same instance.
    single { TileStore.create() }
}

private val viewModelModule: Module = module {
    // Being a `single`, this one builder is shared by every view model instance. Its untyped
    // `get()` arguments are inferred from the constructor's parameter types.
    single {
        NavigationMapViewStateBuilder(
            getSiteByUuidUseCase = get<GetSiteByUuidUseCase>(),
            computeSiteMapBoundsUseCase = get(),
            computeDistanceTravelledUseCase = get(),
            getFloorUseCase = get(),
        )
    }

    // `viewModel` ties each instance to an Android ViewModel owner's lifecycle instead of making
    // it a container-wide singleton.
    viewModel {
        NavigationMapViewModel(
            speaker = get<Speaker>(),
            dynamicRoadmapMapNavigator = get<DynamicRoadmapMapNavigator>(),
            navigationCache = get<NavigationCache>(),
            trackSettingsEventUseCase = get<TrackSettingsEventUseCase>(),
            trackGuidanceEventUseCase = get<TrackGuidanceEventUseCase>(),
            correctLocationProvider = get<CorrectLocationProvider>(),
            getSoundModeUseCase = get<GetSoundModeUseCase>(),
            getSpeechRateUseCase = get<GetSpeechRateUseCase>(),
            getMapSupportedSitesIdentifiersUseCase = get<GetMapSupportedSitesIdentifiersUseCase>(),
            navigationMapViewStateBuilder = get<NavigationMapViewStateBuilder>(),
            roadmapMapCalculator = get<RoadmapMapCalculator>(),
            locationSensorProvider = get<LocationSensorProvider>(),
        )
    }
}

private val repositoryModule: Module = module {
    // Bound only under the `MapRepository` interface, so a request for `MapboxRepository` by its
    // concrete type finds no definition.
    single<MapRepository> { MapboxRepository(get(), get(), get()) }
}

private val useCaseModule: Module = module {
    single { GetMapSupportedSitesIdentifiersUseCase(get()) }
    single { ComputeSiteMapBoundsUseCase(get()) }
}

/**
 * `Module + Module` yields a `List<Module>`, and each further `+` appends to that list.
 */
val navigationMapModule: List<Module> = mapboxModule +
        viewModelModule +
        repositoryModule +
        useCaseModule
