package com.nordenor.evelity.domain.usecase.onboarding

import com.nordenor.evelity.domain.boundary.FirstInstructionType
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase

/**
 * UseCase verifying if it is relevant to output navigation onboarding.
 */
class ShouldDisplayNavigationOnboardingUseCase(
    private val navigationCache: NavigationCache,
    private val roadmapValidator: RoadmapValidator,
    private val onboardingHeadingUseCase: HasOnboardingHeadingAlreadyBeenDisplayedUseCase,
    private val onboardingInfraUseCase: HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase,
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase,
) {
    /**
     * Result of invoke; None means no onboarding screen is shown.
     */
    sealed class NavigationOnboarding {
        object None : NavigationOnboarding()
        object Heading : NavigationOnboarding()
        object Infrastructure : NavigationOnboarding()
    }

    /**
     * Tells if navigation onboarding is necessary and which navigation onboarding to show.
     *
     * @return the type of onboarding to display
     */
    suspend operator fun invoke(): NavigationOnboarding {
        // Both route ends must be cached before a first instruction can be computed. The current
        // place is required only after these checks pass, so a missing place throws only then.
        val departureLocation = navigationCache.departureLocation ?: return NavigationOnboarding.None
        val arrivalPoi = navigationCache.arrivalPoi ?: return NavigationOnboarding.None
        // Do not show when using a Pointr
        if (requireCurrentPlaceUseCase().parameters.locationProvider == LocationProviderType.POINTR) {
            return NavigationOnboarding.None
        }
        return when (
            roadmapValidator
                .getFirstNavigationInstructionType(departureLocation, arrivalPoi)
        ) {
            // Heading and Infrastructure each have their own displayed-once check, so each
            // onboarding is shown at most once independently of the other.
            FirstInstructionType.Heading ->
                if (onboardingHeadingUseCase()) {
                    // Do not show if already displayed once
                    NavigationOnboarding.None
                } else {
                    NavigationOnboarding.Heading
                }
            FirstInstructionType.Infrastructure ->
                if (onboardingInfraUseCase()) {
                    // Do not show if already displayed once
                    NavigationOnboarding.None
                } else {
                    NavigationOnboarding.Infrastructure
                }
            // Other first instructions never get an onboarding.
            FirstInstructionType.Other -> NavigationOnboarding.None
        }
    }
}
