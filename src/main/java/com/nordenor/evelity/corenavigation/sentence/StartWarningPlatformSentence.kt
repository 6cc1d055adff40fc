/*
 * Platform warning sentence whose default string resource comes from the coreui module.
 */
package com.nordenor.evelity.corenavigation.sentence

import com.nordenor.evelity.coreui.R

data class StartWarningPlatformSentence(val stringResource: Int = R.string.navigation_onboarding_platform_body): Sentence
