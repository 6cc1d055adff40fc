/*
 * Triggers a resume on the view model's dynamic roadmap navigator from a coroutine.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class ResumeDynamicRoadmap(
    private val model: NavigationViewModel
) {
    suspend operator fun invoke() {
        model.dynamicRoadmapNavigator.triggerResume()
    }
}
