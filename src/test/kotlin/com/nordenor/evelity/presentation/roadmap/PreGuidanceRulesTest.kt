/*
 * Unit-tests two decisions made before guidance, using faked repositories: which explainer
 * ShouldDisplayNavigationOnboardingUseCase picks, and whether
 * ShouldDisplayHapticFeedbackWarningUseCase warns. Both decisions depend on the current place's
 * location provider, which the place helper supplies. The warning also depends on an
 * IsNavigationMapEnabledUseCase built for each case. Every helper assembles fresh use cases, so
 * each assertion sees only its own inputs.
 */
package com.nordenor.evelity.presentation.roadmap

import com.nordenor.evelity.domain.boundary.FirstInstructionType
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.boundary.OnboardingRepository
import com.nordenor.evelity.domain.boundary.PlacesRepository
import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.boundary.SettingsRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingHeadingAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayHapticFeedbackWarningUseCase
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayNavigationOnboardingUseCase
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayNavigationOnboardingUseCase.NavigationOnboarding
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.fake
import com.nordenor.evelity.presentation.scenario.roadmap.DefaultNavigationCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 17's rules: which explainer shows before guidance, and when the haptic warning does. */
class PreGuidanceRulesTest {
    /**
     * Builds RequireCurrentPlaceUseCase over a repository whose current place differs only by
     * location provider; the other Place fields are placeholders.
     */
    private fun place(provider: LocationProviderType) = RequireCurrentPlaceUseCase(fake<PlacesRepository>(
        "getCurrentPlace" to Place("p", "", "", "p", 0, "", 20, PlaceParameters(null, provider, false), null)))

    @Test
    fun anExplainerShowsOnlyOnPolestarPlacesForItsFirstInstructionTypeUntilSeen() = runBlocking {
        // The cache holds a departure and an arrival on the same site "s". Between cases, only the
        // provider, the first instruction type and the seen flag vary.
        val cache: NavigationCache = DefaultNavigationCache().apply {
            departureLocation = Location(48.844, 2.374, 0, siteUuid = "s")
            arrivalPoi = PointOfInterest(1, "Quai", Location(48.844, 2.375, 1, siteUuid = "s"), 1, uuid = "q")
        }
        fun onboarding(provider: LocationProviderType, first: FirstInstructionType, seen: Boolean) = runBlocking {
            // One flag answers both seen checks, so "seen" means both the heading and the
            // infrastructure explainers count as displayed.
            val seenRepository = fake<OnboardingRepository>(
                "hasOnboardingHeadingAlreadyBeenDisplayed" to seen, "hasOnboardingInfrastructureAlreadyBeenDisplayed" to seen)
            ShouldDisplayNavigationOnboardingUseCase(cache, fake<RoadmapValidator>("getFirstNavigationInstructionType" to first),
                HasOnboardingHeadingAlreadyBeenDisplayedUseCase(seenRepository),
                HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase(seenRepository), place(provider))()
        }
        // A POLESTAR place with an unseen explainer matching the first instruction gives that
        // explainer. The lines that follow change one input at a time: already seen, an Other
        // first instruction, or a POINTR place. Each of these gives None.
        assertEquals(NavigationOnboarding.Heading, onboarding(LocationProviderType.POLESTAR, FirstInstructionType.Heading, false))
        assertEquals(NavigationOnboarding.Infrastructure, onboarding(LocationProviderType.POLESTAR, FirstInstructionType.Infrastructure, false))
        assertEquals(NavigationOnboarding.None, onboarding(LocationProviderType.POLESTAR, FirstInstructionType.Heading, true))
        assertEquals(NavigationOnboarding.None, onboarding(LocationProviderType.POLESTAR, FirstInstructionType.Other, false))
        assertEquals(NavigationOnboarding.None, onboarding(LocationProviderType.POINTR, FirstInstructionType.Heading, false))
    }

    @Test
    fun mapNavigationIsForPointrPlacesAndTheHapticWarningOnlyWithoutMapAndHaptics() = runBlocking {
        // The map counts as enabled only when the stored preference is on and the place uses
        // POINTR, as the results true, false, false show.
        fun mapEnabled(pref: Boolean, provider: LocationProviderType) =
            IsNavigationMapEnabledUseCase(fake<UserPreferenceRepository>("isNavigationMapEnabled" to pref), place(provider))
        fun warning(hapticsOff: Boolean, map: IsNavigationMapEnabledUseCase) = runBlocking {
            ShouldDisplayHapticFeedbackWarningUseCase(fake<SettingsRepository>("isHapticFeedbackDisabled" to hapticsOff), map)()
        }
        assertEquals(listOf(true, false, false), listOf(mapEnabled(true, LocationProviderType.POINTR)(),
            mapEnabled(true, LocationProviderType.POLESTAR)(), mapEnabled(false, LocationProviderType.POINTR)()))
        // With haptics disabled and the map off, the warning shows. Turning haptics on, or the map
        // on, each removes it.
        assertEquals(true, warning(true, mapEnabled(false, LocationProviderType.POINTR)))
        assertEquals(false, warning(false, mapEnabled(false, LocationProviderType.POINTR)))
        assertEquals(false, warning(true, mapEnabled(true, LocationProviderType.POINTR)))
    }
}
