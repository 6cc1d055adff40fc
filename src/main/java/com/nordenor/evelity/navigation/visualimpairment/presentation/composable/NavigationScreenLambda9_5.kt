/*
 * Singleton onPOIClicked callback taking a PointOfInterest; its invoke body is empty, so the
 * argument is never read.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import com.nordenor.evelity.domain.model.PointOfInterest

internal object NavigationScreenLambda9_5 : (PointOfInterest) -> Unit {
    override fun invoke(poi: PointOfInterest) { /* onPOIClicked */ }
}
