/*
 * Registers the app's repository implementations with Koin, binding each one to its domain or core
 * interface as a single shared instance. Each definition builds its implementation from
 * collaborators that get() resolves by type from the wider Koin graph. The modules that supply the
 * DAOs, mappers, providers and use cases must therefore be loaded alongside this one. Any class
 * that injects one of these interfaces receives the same object.
 */
package com.nordenor.evelity.di.data

import com.nordenor.evelity.core.boundary.SearchRepository
import com.nordenor.evelity.data.repository.AndroidLocationRepository
import com.nordenor.evelity.data.repository.DefaultSearchRepository
import com.nordenor.evelity.data.repository.place.DefaultPlacesRepository
import com.nordenor.evelity.data.repository.settings.AndroidSettingsRepository
import com.nordenor.evelity.data.repository.setup.DefaultSetupRepository
import com.nordenor.evelity.data.repository.setup.SetupRepository
import com.nordenor.evelity.data.repository.site.DefaultSiteRepository
import com.nordenor.evelity.data.repository.dataprivacy.DefaultDataPrivacyRepository
import com.nordenor.evelity.data.repository.favorites.DefaultFavoriteRepository
import com.nordenor.evelity.data.repository.roadmaphistory.DatabaseRoadmapHistoryRepository
import com.nordenor.evelity.data.repository.JvmCorrectLocationRepository
import com.nordenor.evelity.database.repository.floor.DefaultFloorRepository
import com.nordenor.evelity.database.repository.nodes.DefaultNodeRepository
import com.nordenor.evelity.database.repository.poi.DefaultPoiRepository
import com.nordenor.evelity.domain.boundary.CorrectLocationRepository
import com.nordenor.evelity.domain.boundary.DataPrivacyRepository
import com.nordenor.evelity.domain.boundary.FavoriteRepository
import com.nordenor.evelity.domain.boundary.FloorRepository
import com.nordenor.evelity.domain.boundary.LocationRepository
import com.nordenor.evelity.domain.boundary.NodeRepository
import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.boundary.PoiRepository
import com.nordenor.evelity.domain.boundary.RoadmapHistoryRepository
import com.nordenor.evelity.domain.boundary.SettingsRepository
import com.nordenor.evelity.domain.boundary.SiteRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin creates each single lazily, on first resolution, and then reuses it. A dependency with no
 * definition therefore fails with a resolution exception only when its repository is first
 * requested, not when this module is loaded.
 */
val repositoryModule = module {
    // The generic type is the only type registered, so injecting the concrete DefaultPoiRepository
    // class would not resolve from this definition; callers must ask for PoiRepository.
    single<PoiRepository> {
        DefaultPoiRepository(
            poiDao = get(),
            mapper = get(),
            localeProvider = get()
        )
    }
    single<SiteRepository> {
        DefaultSiteRepository(
            sitesProvider = get(),
            siteDbDataMapper = get(),
            userPreferenceRepository = get(),
            placesCacheProvider = get(),
            placeDbEntityDataMapper = get()
        )
    }
    // apiBaseUrl is looked up by the "BASE_URL" qualifier rather than by type alone. It needs a
    // definition registered under exactly that name and of the matching type, and an unqualified
    // definition of the same type does not satisfy it.
    single<PlacesRepository> {
        DefaultPlacesRepository(
            networkStateProvider = get(),
            placesApiProvider = get(),
            placesCacheProvider = get(),
            placeApiEntityDataMapper = get(),
            placeDbEntityDataMapper = get(),
            sitesCacheProvider = get(),
            userPreferenceRepository = get(),
            crashLogger = get(),
            apiBaseUrl = get(named("BASE_URL"))
        )
    }
    single<SetupRepository> {
        DefaultSetupRepository(
            placesCacheProvider = get(),
            sitesCacheProvider = get(),
            userPreferenceRepository = get(),
            placesApiProvider = get(),
            cacheProvider = get(),
            placeDbEntityDataMapper = get(),
            placeApiEntityDataMapper = get()
        )
    }
    // Search resolves POIs through getPoiByUuidUseCase, a use case, instead of taking
    // PoiRepository directly; that use case is resolved when this single is first built.
    single<SearchRepository> {
        DefaultSearchRepository(
            searchProvider = get(),
            getPoiByUuidUseCase = get(),
            searchResultDataMapper = get(),
            sitesProvider = get()
        )
    }
    single<FloorRepository> {
        DefaultFloorRepository(
            floorDbDataMapper = get(),
            floorDao = get(),
            localeProvider = get()
        )
    }
    single<FavoriteRepository> {
        DefaultFavoriteRepository(
            favoritesDao = get(),
            getPoiByIdUseCase = get(),
            favoriteEntityDataMapper = get(),
            findSiteByUuidUseCase = get()
        )
    }
    single<DataPrivacyRepository> {
        DefaultDataPrivacyRepository(
            analytics = get(),
            backendApi = get()
        )
    }
    single<LocationRepository> {
        AndroidLocationRepository(
            fusedLocationProvider = get()
        )
    }
    // Takes no constructor arguments, so creating it pulls nothing else from the graph.
    single<CorrectLocationRepository> {
        JvmCorrectLocationRepository()
    }
    single<RoadmapHistoryRepository> {
        DatabaseRoadmapHistoryRepository(
            roadmapHistoryDao = get(),
            getPoiByUuidUseCase = get()
        )
    }
    single<NodeRepository> {
        DefaultNodeRepository(
            nodeDao = get(),
            localeProvider = get()
        )
    }
    // androidContext() throws unless an Android context was supplied when Koin was started.
    // Without it, resolving SettingsRepository fails, for example in a plain JVM test container.
    single<SettingsRepository> {
        AndroidSettingsRepository(androidContext())
    }
}
