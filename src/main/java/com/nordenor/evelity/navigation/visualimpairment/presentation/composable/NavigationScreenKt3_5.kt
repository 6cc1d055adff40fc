/*
 * A singleton callback that takes a PointOfInterest; invoke ignores the argument and does nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import com.nordenor.evelity.domain.model.PointOfInterest

internal object NavigationScreenKt3_5 : (PointOfInterest) -> Unit {
    override fun invoke(it: PointOfInterest) {}
}
