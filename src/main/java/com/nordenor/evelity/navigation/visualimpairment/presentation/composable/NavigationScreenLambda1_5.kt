/*
 * Holds an empty callback that accepts a PointOfInterest and ignores it.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import com.nordenor.evelity.domain.model.PointOfInterest

internal val NavigationScreenLambda1_5: (PointOfInterest) -> Unit = {
    // no-op
}
