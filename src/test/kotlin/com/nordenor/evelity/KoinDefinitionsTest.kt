package com.nordenor.evelity

import androidx.lifecycle.ViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.onboarding.presentation.welcome.OnboardingWelcomeLegacyViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Every ViewModel and use case that the started app's Koin defines (the screens ask for them with by viewModel()
 * and the view models and use cases with get()) resolves, with all it depends on.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class KoinDefinitionsTest : AppJobTest() {
    @OptIn(KoinInternalApi::class)
    @Test
    fun everyViewModelAndUseCaseResolves() {
        AppLauncher.launch()
        val koin = GlobalContext.get()
        // The navigation definitions read the current place: the place is chosen first, as the place job does.
        runBlocking { koin.get<SetCurrentPlaceUseCase>()(koin.get<GetAllPlacesUseCase>()().first().uuid) }
        // The roadmap opens once a destination is chosen.
        koin.get<NavigationCache>().arrivalPoi =
            PointOfInterest(1, "Hall", Location(48.844, 2.374, 0, siteUuid = "site"), 1, uuid = "poi")
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { it.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier }
            .filter { ViewModel::class.java.isAssignableFrom(it.primaryType.java) || it.primaryType.java.simpleName.endsWith("UseCase") }
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .exceptionOrNull()?.let { e -> "${definition.primaryType.java.name}: ${generateSequence(e) { it.cause }.last()}" }
        }
        assertTrue(definitions.any { it.primaryType == OnboardingWelcomeLegacyViewModel::class })
        assertEquals(emptyList<String>(), failures)
    }
}
