/*
 * Resumes navigation by delegating to the dynamic roadmap navigator's triggerResume.
 */
package com.nordenor.evelity.navigation.cartography.presentation

internal suspend fun NavigationMapViewModel.resumeRoadmapNavigator() {
    dynamicRoadmapMapNavigator.triggerResume()
}
