/*
 * A Koin module wiring the tour feature. The cache and repository are created once and shared, the
 * six use cases are singletons over dependencies resolved by type, and the sentence builder uses
 * the application context. Only the speaker is a factory.
 */
package com.nordenor.evelity.tour.di

import com.nordenor.evelity.tour.core.boundary.TourCache
import com.nordenor.evelity.tour.core.boundary.TourRepository
import com.nordenor.evelity.tour.core.usecase.GetAllToursForCurrentPlaceUseCase
import com.nordenor.evelity.tour.core.usecase.GetClosestPoiOnTourUseCase
import com.nordenor.evelity.tour.core.usecase.GetCurrentTourArrivalPoiUseCase
import com.nordenor.evelity.tour.core.usecase.HasCurrentPlaceAnyTourUseCase
import com.nordenor.evelity.tour.core.usecase.IncrementTourPositionUseCase
import com.nordenor.evelity.tour.core.usecase.InitializeTourUseCase
import com.nordenor.evelity.tour.data.cache.DefaultTourCache
import com.nordenor.evelity.tour.data.repository.DefaultTourRepository
import com.nordenor.evelity.tour.presentation.speaker.Speaker
import com.nordenor.evelity.tour.presentation.speaker.TourSoundPlayer
import com.nordenor.evelity.tour.presentation.speaker.TourSpeaker
import com.nordenor.evelity.tour.presentation.tourarrival.TourArrivalSentenceBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val tourModule = module {
    // One cache holds the selected tour and its position for every tour screen.
    single<TourCache> { DefaultTourCache() }
    // The four dependencies are resolved by type from the Koin graph, in constructor order.
    single<TourRepository> { DefaultTourRepository(get(), get(), get(), get()) }

    // Each use case is built once over a single dependency that Koin resolves by type.
    single { HasCurrentPlaceAnyTourUseCase(get()) }
    single { GetAllToursForCurrentPlaceUseCase(get()) }
    single { InitializeTourUseCase(get()) }
    single { IncrementTourPositionUseCase(get()) }
    single { GetCurrentTourArrivalPoiUseCase(get()) }
    single { GetClosestPoiOnTourUseCase(get()) }

    // Holds the application context, so one builder lives as long as the app.
    single { TourArrivalSentenceBuilder(androidContext()) }
    // A factory, so each arrival screen gets its own speaker and queue.
    factory<Speaker> { TourSpeaker(TourSoundPlayer(androidContext()), get(), androidContext()) }
}
