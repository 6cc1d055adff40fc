/*
 * Rebuilds the roadmap from the cached departure and arrival and passes it to the navigator. The
 * isSoft flag, fixed at construction, chooses between the two computation paths.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

internal class RouteRecomputation(
    private val viewModel: NavigationViewModel,
    private val isSoft: Boolean
){

    suspend fun recompute(){
        // Both cache values must be set; if either is null, NullPointerException is thrown before
        // any computation.
        val departureLocation = viewModel.navigationCache.departureLocation!!
        val arrivalPoi = viewModel.navigationCache.arrivalPoi!!

        // The soft path pairs computeNavigationWithContinueFrom with recomputeSoft. The hard path
        // pairs computeNavigationFrom, the computation startRoadmapNavigator uses, with
        // recomputeHard.
        if (isSoft) {
            val newGraph = viewModel.roadmapCalculator.computeNavigationWithContinueFrom(
                departureLocation,
                arrivalPoi,
            )
            viewModel
                .dynamicRoadmapNavigator
                .recomputeSoft(newGraph)
        } else {
            val newGraph = viewModel.roadmapCalculator.computeNavigationFrom(
                departureLocation,
                arrivalPoi
            )
            viewModel
                .dynamicRoadmapNavigator
                .recomputeHard(newGraph)
        }
    }

}
