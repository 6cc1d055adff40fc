/*
 * Registers the core navigation dependencies with Koin. The sentence and icon builders, the
 * interpreter, vibration and timer are shared singletons. Readers, sound players, the four
 * navigators and the mediator are rebuilt on every resolution. Each navigator pulls its
 * collaborators through get(), so every type it needs must be registered in a loaded module, or
 * resolution throws at runtime.
 */
package com.nordenor.evelity.corenavigation.di

import android.content.Context
import com.nordenor.evelity.corenavigation.boundary.Interpreter
import com.nordenor.evelity.corenavigation.boundary.NavigationSoundPlayer
import com.nordenor.evelity.corenavigation.boundary.Reader
import com.nordenor.evelity.corenavigation.boundary.Vibration
import com.nordenor.evelity.corenavigation.data.EvelityTimer
import com.nordenor.evelity.corenavigation.data.EvelityVibration
import com.nordenor.evelity.corenavigation.icon.IconBuilder
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.corenavigation.speaker.AcapelaReader
import com.nordenor.evelity.corenavigation.speaker.EvelityInterpreter
import com.nordenor.evelity.corenavigation.speaker.EvelityReader
import com.nordenor.evelity.corenavigation.speaker.EvelitySoundPlayer
import com.nordenor.evelity.corenavigation.statemachine.DynamicRoadmapMapNavigator
import com.nordenor.evelity.corenavigation.statemachine.DynamicRoadmapNavigator
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.corenavigation.statemachine.RoadmapMapNavigator
import com.nordenor.evelity.corenavigation.statemachine.RoadmapNavigator
import com.nordenor.evelity.domain.boundary.Timer
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Compared with the language code of the default locale, so regional variants such as fr-CA also
 * match.
 */
private val acapelaSupportedLanguages = listOf("fr")

/**
 * Chooses the speech engine from the locale at call time. Because the Reader binding is a factory,
 * a locale change takes effect for the next reader built. Both readers resolve their second
 * dependency from the Koin scope by type.
 */
private fun buildReader(scope: Scope, context: Context): Reader = when {
    Locale.getDefault().language in acapelaSupportedLanguages -> AcapelaReader(context, scope.get())
    else -> EvelityReader(context, scope.get())
}

val coreNavigationModule = module {

    single { SentenceBuilder() }
    single { IconBuilder() }
    // Passes the definition's own scope so buildReader can resolve the reader's extra dependency.
    factory<Reader> { buildReader(this, androidContext()) }
    factory<NavigationSoundPlayer> { EvelitySoundPlayer(androidContext()) }
    single<Interpreter> { EvelityInterpreter() }
    single<Vibration> { EvelityVibration(androidContext()) }
    single<Timer> { EvelityTimer() }

    // Named arguments bind each dependency to its parameter. Resolving this factory also builds a
    // new NavigationMediator, since the mediator is itself a factory.
    factory {
        RoadmapNavigator(
            navigationMediator = get(),
            navigationCache = get(),
            distanceCalculator = get(),
            navigationLogger = get(),
            findSiteInsideBoundsUseCase = get(),
            getMostAccurateLocationOrTimeoutUseCase = get(),
            getShortAccurateLocationOrTimeoutUseCase = get(),
            isAheadRecomputedNavigationUseCase = get(),
            correctLocationProvider = get(),
            requireCurrentPlaceUseCase = get(),
            sentenceBuilder = get(),
            iconBuilder = get(),
            getDisplayIconModeUseCase = get(),
            soundPlayer = get(),
            locationProvider = get(),
            getSiteByUuidUseCase = get(),
            locationSensorProvider = get(),
        )
    }

    factory {
        // Each positional get() is resolved from the declared type of its parameter, so reordering
        // constructor parameters of different types needs no change here.
        DynamicRoadmapNavigator(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }

    factory {
        RoadmapMapNavigator(
            navigationMediator = get(),
            navigationCache = get(),
            distanceCalculator = get(),
            navigationLogger = get(),
            findSiteInsideBoundsUseCase = get(),
            getMostAccurateLocationOrTimeoutUseCase = get(),
            getShortAccurateLocationOrTimeoutUseCase = get(),
            isAheadRecomputedNavigationUseCase = get(),
            correctLocationProvider = get(),
            requireCurrentPlaceUseCase = get(),
            sentenceBuilder = get(),
            iconBuilder = get(),
            getDisplayIconModeUseCase = get(),
            soundPlayer = get(),
            locationProvider = get(),
            getSiteByUuidUseCase = get(),
            locationSensorProvider = get(),
        )
    }

    factory {
        DynamicRoadmapMapNavigator(
            get(),
            get(),
            get(),
        )
    }

    // A new mediator is built on each resolution, so navigators created separately do not share
    // one through this definition.
    factory {
        NavigationMediator(
            get(),
            get(),
            get()
        )
    }
}
