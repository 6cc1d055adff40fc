/*
 * Holds a composable that renders the permissions screen with a next-button callback that does
 * nothing.
 */
package com.nordenor.evelity.onboarding.presentation.permissions

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:class-naming")
internal val `lambda0` = @Composable {
    /* onAllowed= */OnboardingPermissionsScreen({  })    
}
