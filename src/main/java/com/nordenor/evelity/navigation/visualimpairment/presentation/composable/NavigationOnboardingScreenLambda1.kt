/*
 * Shows NavigationOnboardingScreen with a stairs icon, and with its title and message passed as
 * Either.Left string resource ids from the coreui module.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import arrow.core.Either
import com.nordenor.evelity.corenavigation.R

/**
 * onOnboardingAcknowledged is empty, so acknowledging does nothing here.
 */
internal val NavigationOnboardingScreenLambda1: @Composable () -> Unit = {
    NavigationOnboardingScreen(
        icon = R.drawable.ic_infrastructure_stairs_navigation_simplified,
        title = Either.Left(com.nordenor.evelity.coreui.R.string.navigation_onboarding_infrastructure_title),
        message = Either.Left(com.nordenor.evelity.coreui.R.string.navigation_onboarding_infrastructure_body),
        onOnboardingAcknowledged = { }
    )
}
