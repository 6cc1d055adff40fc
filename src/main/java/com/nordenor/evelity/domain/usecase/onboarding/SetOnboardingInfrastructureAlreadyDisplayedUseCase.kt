/*
 * Records that the onboarding infrastructure has been displayed, through a suspend call to the
 * onboarding repository.
 */
package com.nordenor.evelity.domain.usecase.onboarding

import com.nordenor.evelity.domain.boundary.OnboardingRepository

class SetOnboardingInfrastructureAlreadyDisplayedUseCase(
    private val onboardingRepository: OnboardingRepository,
) {
    suspend operator fun invoke() = onboardingRepository.setOnboardingInfrastructureAlreadyDisplayed()
}
