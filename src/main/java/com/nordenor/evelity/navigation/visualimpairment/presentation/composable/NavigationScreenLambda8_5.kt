/*
 * Singleton onPOIClicked handler for the Warning-state screen; the given PointOfInterest is
 * ignored and it returns at once.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import com.nordenor.evelity.domain.model.PointOfInterest

internal object NavigationScreenLambda8_5 : (PointOfInterest) -> Unit {
    override fun invoke(poi: PointOfInterest) { /* onPOIClicked */ }
}
