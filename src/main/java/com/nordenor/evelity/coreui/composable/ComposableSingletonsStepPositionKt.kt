/*
 * Stores one composable lambda that calls StepPosition with the fixed arguments 2 and 9.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable

object ComposableSingletonsStepPositionKt {

    internal val `lambda-1`: @Composable () -> Unit = {
        StepPosition(2, 9)
    }
}
