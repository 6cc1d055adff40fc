/*
 * Reports whether the onboarding infrastructure has already been displayed, by asking the
 * onboarding repository in a suspend call.
 */
package com.nordenor.evelity.domain.usecase.onboarding

import com.nordenor.evelity.domain.boundary.OnboardingRepository

class HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke(): Boolean {
        return onboardingRepository.hasOnboardingInfrastructureAlreadyBeenDisplayed()
    }
}
