package com.nordenor.evelity.di.data

import android.content.Context
import com.nordenor.evelity.data.database.AppDatabase
import com.nordenor.evelity.data.database.LocalDatabase
import com.nordenor.evelity.data.database.SearchDao
import com.nordenor.evelity.data.database.favorites.FavoritesDao
import com.nordenor.evelity.data.database.places.PlacesDao
import com.nordenor.evelity.data.database.site.SitesDao
import com.nordenor.evelity.data.provider.cache.CacheProvider
import com.nordenor.evelity.data.provider.locale.LocaleDao
import com.nordenor.evelity.database.dao.FloorDao
import com.nordenor.evelity.database.dao.NodeDao
import com.nordenor.evelity.database.dao.PoiDao
import com.nordenor.evelity.database.dao.RoadmapHistoryDao
import com.nordenor.evelity.database.entity.PoiCategoryDao
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.geolocatedcontent.data.database.GeoLocatedContentDao
import com.nordenor.evelity.sitebounds.data.SiteBoundsDao
import com.nordenor.evelity.tour.data.database.TourDao
import com.nordenor.evelity.tour.data.database.TourPoiDao
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every binding is a factory, so each injection resolves its DAO again by calling the helper
 * below. The first nine DAOs come from the database picked for the current place, and the last
 * five come from "local.db".
 */
val daoModule = module {
    // The two get() calls resolve RequireCurrentPlaceUseCase and CacheProvider by parameter type,
    // matching getAppDatabase's signature.
    factory<PoiDao> { getAppDatabase(androidContext(), get(), get()).poiDao() }
    factory<FloorDao> { getAppDatabase(androidContext(), get(), get()).floorDao() }
    factory<SiteBoundsDao> { getAppDatabase(androidContext(), get(), get()).siteBoundsDao() }
    factory<GeoLocatedContentDao> {
        getAppDatabase(androidContext(), get(), get()).geoLocatedContentDao()
    }
    factory<TourDao> { getAppDatabase(androidContext(), get(), get()).tourDao() }
    factory<TourPoiDao> { getAppDatabase(androidContext(), get(), get()).tourPoiDao() }
    factory<PoiCategoryDao> { getAppDatabase(androidContext(), get(), get()).poiCategoryDao() }
    factory<LocaleDao> { getAppDatabase(androidContext(), get(), get()).localeDao() }
    factory<NodeDao> { getAppDatabase(androidContext(), get(), get()).nodeDao() }
    // These DAOs do not depend on the current place, so they need only the context.
    factory<FavoritesDao> { getLocalDatabase(androidContext()).favoritesDao() }
    factory<PlacesDao> { getLocalDatabase(androidContext()).placesDao() }
    factory<SitesDao> { getLocalDatabase(androidContext()).sitesDao() }
    factory<SearchDao> { getLocalDatabase(androidContext()).searchDao() }
    factory<RoadmapHistoryDao> { getLocalDatabase(androidContext()).roadmapHistoryDao() }
}

/**
 * The file name is always "local.db", whatever place is current.
 */
private fun getLocalDatabase(context: Context): LocalDatabase {
    return LocalDatabase.getDatabase(context, "local.db")
}

private fun getAppDatabase(
    context: Context,
    requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase,
    cacheProvider: CacheProvider
): AppDatabase {
    // runBlocking holds the thread that is resolving the injection until the suspending use case
    // returns, so injecting any of the first nine DAOs blocks that thread.
    val currentPlace = runBlocking { requireCurrentPlaceUseCase() }
    // CacheProvider.getDbNameFor chooses the database file from the current place, so a DAO
    // injected before the place changes stays tied to the database resolved at that time.
    return runBlocking {
        AppDatabase.getDatabase(
            context,
            cacheProvider.getDbNameFor(currentPlace)
        )
    }
}
