package com.nordenor.evelity.userpreferences.data.repository

/**
 * Each onboarding flag has its own key, so these strings must stay distinct.
 */
private const val KEY_ONBOARDING_ALREADY_DISPLAYED = "onboarding_already_displayed"
private const val KEY_ONBOARDING_HEADING_ALREADY_DISPLAYED = "onboarding_heading_already_displayed"
private const val KEY_ONBOARDING_INFRASTRUCTURE_ALREADY_DISPLAYED = "onboarding_infrastructure_already_displayed"
