/*
 * Registers the navigation dependencies with Koin: a routing engine backed by a database file,
 * roadmap calculators and converters, loggers, and a speaker and deviation detector whose
 * implementations are picked when they are resolved. Entries declared with single are created once
 * and shared. The two factory entries are rebuilt on every request, so each request reads the
 * current place or the user preference again. Constructor arguments are resolved by type from the
 * module graph when first requested, so the order of declarations does not matter.
 */
package com.nordenor.evelity.di.presentation

import com.nordenor.evelity.core.boundary.TimeProvider
import com.nordenor.evelity.corenavigation.boundary.DeviationDetector
import com.nordenor.evelity.corenavigation.boundary.FirstInstructionTickHandler
import com.nordenor.evelity.corenavigation.boundary.NavigationLogger
import com.nordenor.evelity.corenavigation.boundary.Speaker
import com.nordenor.evelity.corenavigation.routing.HeadingReachedProvider
import com.nordenor.evelity.corenavigation.routing.HumanRoadmapConverter
import com.nordenor.evelity.corenavigation.routing.HumanRoadmapMapConverter
import com.nordenor.evelity.corenavigation.routing.RoadmapCalculator
import com.nordenor.evelity.corenavigation.routing.RoadmapInstructionFactory
import com.nordenor.evelity.corenavigation.routing.RoadmapMapCalculator
import com.nordenor.evelity.corenavigation.routing.RoutingRoadmapCalculator
import com.nordenor.evelity.corenavigation.routing.RoutingRoadmapMapCalculator
import com.nordenor.evelity.corenavigation.speaker.NavigationSpeaker
import com.nordenor.evelity.corenavigation.statemachine.deviationdetection.DeviationDetectorWithFogArea
import com.nordenor.evelity.corenavigation.statemachine.deviationdetection.DeviationDetectorWithoutFogArea
import com.nordenor.evelity.data.kmlgeneration.BuildKMLContent
import com.nordenor.evelity.data.kmlgeneration.KMLFileLogger
import com.nordenor.evelity.data.kmlgeneration.SimpleTimeProvider
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.navigation.cartography.presentation.speaker.NavigationMapSpeaker
import com.nordenor.evelity.presentation.scenario.debug.DebugNavigationLogger
import com.nordenor.evelity.presentation.scenario.roadmap.DefaultNavigationCache
import com.nordenor.evelity.routing.EvelityRouting
import com.nordenor.evelity.routing.JvmRouting
import com.nordenor.evelity.routing.Routing
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

val navigationModule: Module = module {
    // The engine opens "site.db" from the app's database directory; as a single, every calculator
    // shares this one engine.
    single<Routing> { JvmRouting(androidContext().getDatabasePath("site.db").path) }

    single {
        // The binds call exposes this one instance as both RoadmapCalculator and RoadmapValidator,
        // so both lookups return the same object.
        RoutingRoadmapCalculator(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    } binds arrayOf(RoadmapCalculator::class, RoadmapValidator::class)
    // Only the RoadmapMapCalculator type is declared, so asking for RoutingRoadmapMapCalculator
    // directly will not resolve.
    single<RoadmapMapCalculator> {
        RoutingRoadmapMapCalculator(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    single<NavigationCache> { DefaultNavigationCache() }
    single { RoadmapInstructionFactory(get(), get(), get(), get(), get()) }

    single { HumanRoadmapConverter(get(), get(), get()) }
    single { HumanRoadmapMapConverter(get(), get(), get()) }
    // As a factory, each resolution checks the current place again, so a later place with another
    // location provider gets a matching detector.
    factory<DeviationDetector> { buildDeviationDetector(get()) }
    // Re-evaluated per resolution, so a change to the navigation map preference affects the next
    // Speaker obtained.
    factory<Speaker> { buildSpeaker(get()) }
    // One logger instance serves requests for both DebugNavigationLogger and NavigationLogger.
    single { DebugNavigationLogger(androidContext()) } bind NavigationLogger::class
    single<FilesLogger> { KMLFileLogger(get(), get(), get(), get()) }
    single { BuildKMLContent(get()) }
    single<TimeProvider> { SimpleTimeProvider() }
    single { FirstInstructionTickHandler() }
    single { HeadingReachedProvider() }
}

// The deviation detector depends on the location provider of the current place.
private fun Scope.buildDeviationDetector(requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase): DeviationDetector {
    // runBlocking holds the resolving thread until the place is loaded; an exception from the use
    // case propagates out of the get() call that asked for the detector.
    val locationProviderType = runBlocking {
        requireCurrentPlaceUseCase.invoke().parameters.locationProvider
    }
    // The when is used as a return value with no else branch, so it must cover every
    // LocationProviderType; a new enum value will not compile until it gets a branch here.
    return when (locationProviderType) {
        // The get() calls resolve from the Scope this function extends, which is the scope the
        // factory is running in.
        LocationProviderType.POINTR -> DeviationDetectorWithoutFogArea(get(), get())
        LocationProviderType.POLESTAR -> DeviationDetectorWithFogArea(get(), get())
    }
}

private fun Scope.buildSpeaker(isNavigationMapEnabledUseCase: IsNavigationMapEnabledUseCase): Speaker {
    // Blocks the resolving thread until the preference is read.
    val isNavigationMapEnabled = runBlocking { isNavigationMapEnabledUseCase.invoke() }
    return if (isNavigationMapEnabled) {
        NavigationMapSpeaker(get(), get(), androidContext())
    } else {
        NavigationSpeaker(get(), get(), androidContext())
    }
}
