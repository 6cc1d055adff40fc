/*
 * Registers Koin singletons that bind the app's provider interfaces to Android, Firebase and
 * Pointr implementations, each built the first time something asks for it. Most constructor
 * arguments come from get(), so Koin resolves them by parameter type from this or other modules.
 * Only the location provider is chosen at runtime: the simulator if the user preference is on,
 * otherwise Pointr or Nao depending on the current place. That choice calls suspend use cases
 * through runBlocking, so it holds the resolving thread until both answers arrive.
 */
package com.nordenor.evelity.di.data

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nordenor.evelity.corenavigation.routing.EliminatorConsecutivePointRawRouteProvider
import com.nordenor.evelity.corenavigation.routing.RoutingRawRouteProvider
import com.nordenor.evelity.core.boundary.NetworkStateProvider
import com.nordenor.evelity.coreui.boundary.ProximityProvider
import com.nordenor.evelity.coreui.provider.AndroidProximityProvider
import com.nordenor.evelity.data.provider.cache.CacheProvider
import com.nordenor.evelity.data.provider.cache.DefaultCacheProvider
import com.nordenor.evelity.data.provider.cache.DefaultPlacesCacheProvider
import com.nordenor.evelity.data.provider.cache.PlacesCacheProvider
import com.nordenor.evelity.data.provider.crashlogger.FirebaseCrashLogger
import com.nordenor.evelity.data.provider.location.AndroidAccelerometerProvider
import com.nordenor.evelity.data.provider.location.AndroidHeadingProvider
import com.nordenor.evelity.data.provider.location.CoreLocationProvider
import com.nordenor.evelity.data.provider.location.LocationManagerFusedLocationProviderClient
import com.nordenor.evelity.data.provider.location.LocationSimulator
import com.nordenor.evelity.data.provider.location.NaoLocationProvider
import com.nordenor.evelity.data.provider.location.PointrLocationProvider
import com.nordenor.evelity.data.provider.locale.AndroidLocaleProvider
import com.nordenor.evelity.data.provider.network.AndroidNetworkStateProvider
import com.nordenor.evelity.data.provider.position.DefaultStableLocationProvider
import com.nordenor.evelity.data.provider.position.ProjectionCorrectLocationProvider
import com.nordenor.evelity.data.provider.search.DefaultSearchProvider
import com.nordenor.evelity.data.provider.search.SearchProvider
import com.nordenor.evelity.data.provider.sites.DefaultPlacesApiProvider
import com.nordenor.evelity.data.provider.sites.PlacesApiProvider
import com.nordenor.evelity.data.provider.sites.dao.DefaultSitesCacheProvider
import com.nordenor.evelity.data.provider.sites.dao.SitesCacheProvider
import com.nordenor.evelity.domain.boundary.AccelerometerProvider
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.CrashLogger
import com.nordenor.evelity.domain.boundary.HeadingProvider
import com.nordenor.evelity.domain.boundary.LocaleProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.LocationSensorProvider
import com.nordenor.evelity.domain.boundary.RawRouteProvider
import com.nordenor.evelity.domain.boundary.StableLocationProvider
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsLocationSimulatorEnabledUseCase
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.PTRParams
import com.brabevel.core.management.models.PointrEnvironment
import com.brabevel.core.nativecore.wrappers.Plog
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module

val providerModule = module {

    single<SitesCacheProvider> { DefaultSitesCacheProvider(get()) }

    single<PlacesCacheProvider> { DefaultPlacesCacheProvider(get()) }

    single<StableLocationProvider> { DefaultStableLocationProvider(get(), get(), get()) }

    single<PlacesApiProvider> { DefaultPlacesApiProvider(get()) }

    // Consumers of RawRouteProvider get the wrapper, which receives the RoutingRawRouteProvider's
    // routes rather than exposing that provider directly.
    single<RawRouteProvider> { EliminatorConsecutivePointRawRouteProvider(RoutingRawRouteProvider(get(), get(), get())) }

    single<CacheProvider> { DefaultCacheProvider() }

    single<NetworkStateProvider> { AndroidNetworkStateProvider(androidContext()) }

    single<SearchProvider> { DefaultSearchProvider(get()) }

    single<ProximityProvider> { AndroidProximityProvider(androidContext()) }

    // All six arguments are resolved by type, so each needs its own registration somewhere in the
    // Koin graph.
    single<CorrectLocationProvider> { ProjectionCorrectLocationProvider(get(), get(), get(), get(), get(), get()) }

    // The one instance built here is returned for both LocationSensorProvider and LocationProvider
    // requests. Because it is a single, the simulator, Pointr or Nao choice is made once and stays
    // for the life of this singleton, even if the preference or current place changes later.
    single<LocationProvider> { buildLocationProviderOrSimulator(get(), get()) }
        .binds(arrayOf(LocationSensorProvider::class, LocationProvider::class))

    single<HeadingProvider> { AndroidHeadingProvider(androidContext(), get()) }

    single<CrashLogger> { FirebaseCrashLogger(getFirebaseInstance()) }

    single<FusedLocationProviderClient> { LocationManagerFusedLocationProviderClient(androidContext()) }

    // Pointr is set up inside this factory, so the SDK is initialised only when something first
    // resolves Pointr.
    single<Pointr> { getPointerInstance(androidContext()) }

    single<LocaleProvider> { AndroidLocaleProvider(get()) }

    single<AccelerometerProvider> { AndroidAccelerometerProvider(androidContext()) }
}

/**
 * Declared on Scope so the branches can call get() and androidContext() for their own
 * dependencies. The runBlocking check waits for the stored preference before any provider is
 * constructed.
 */
private fun Scope.buildLocationProviderOrSimulator(
    isLocationSimulatorEnabledUseCase: IsLocationSimulatorEnabledUseCase,
    getCurrentPlaceUseCase: GetCurrentPlaceUseCase
): LocationProvider =
    if (runBlocking { isLocationSimulatorEnabledUseCase() }) {
        LocationSimulator(
            androidContext(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } else {
        // When the simulator is off, the choice passes to the current place's configuration.
        buildLocationProvider(getCurrentPlaceUseCase)
    }

private fun Scope.buildLocationProvider(
    getCurrentPlaceUseCase: GetCurrentPlaceUseCase
): LocationProvider {

    // Blocks the resolving thread until the current place is loaded, which may be null.
    val currentPlace = runBlocking { getCurrentPlaceUseCase() }
    // A null place or null parameters gives a null type, so it fails the POINTR check and falls
    // through to Nao.
    val locationProviderType = currentPlace?.parameters?.locationProvider

    // Only an exact POINTR match selects Pointr; every other value, including null, builds
    // NaoLocationProvider.
    return if (locationProviderType == LocationProviderType.POINTR) {
        // The Pointr location source is wrapped by CoreLocationProvider together with three
        // further resolved dependencies.
        CoreLocationProvider(
            PointrLocationProvider(
                get(),
                get(),
                get(),
                get()
            ),
            get(),
            get(),
            get()
        )
    } else {
        NaoLocationProvider(
            androidContext(),
            get(),
            get(),
            get(),
            get()
        )
    }
}

private fun getPointerInstance(context: Context): Pointr {
    // Pointr.with must run before Pointr.getPointr, since getPointr returns the instance
    // configured by this call.
    Pointr.with(
        context,
        PTRParams().apply {
            // Restricts SDK logging to error-level messages.
            logLevel = Plog.LogLevel.ERROR
            environment = PointrEnvironment.PROD
            licenseKey = "YOUR_POINTR_LICENSE_KEY"
        }
    )

    return Pointr.getPointr()
}

/**
 * Uses the process-wide default Crashlytics instance, so FirebaseCrashLogger reports through the
 * app's standard Firebase setup.
 */
private fun getFirebaseInstance(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
