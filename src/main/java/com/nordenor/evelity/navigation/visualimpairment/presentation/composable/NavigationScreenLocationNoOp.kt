/*
 * Location callback that ignores its argument and does nothing when invoked.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import com.nordenor.evelity.domain.model.Location

internal object NavigationScreenLocationNoOp : (Location) -> Unit {
    override fun invoke(location: Location) { }
}
