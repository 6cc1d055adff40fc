/*
 * Persists three onboarding flags: general, infrastructure and heading. Each has a suspending
 * check and a setter that marks it displayed, and no method here clears them.
 */
package com.nordenor.evelity.domain.boundary

interface OnboardingRepository {
    suspend fun hasOnboardingAlreadyBeenDisplayed(): Boolean
    suspend fun setOnboardingAlreadyDisplayed()
    suspend fun hasOnboardingInfrastructureAlreadyBeenDisplayed(): Boolean
    suspend fun setOnboardingInfrastructureAlreadyDisplayed()
    suspend fun hasOnboardingHeadingAlreadyBeenDisplayed(): Boolean
    suspend fun setOnboardingHeadingAlreadyDisplayed()
}
