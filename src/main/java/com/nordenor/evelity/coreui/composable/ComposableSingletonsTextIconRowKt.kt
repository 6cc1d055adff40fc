/*
 * Stores one composable lambda that renders TextIconRow with a bare Modifier and a fixed text.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsTextIconRowKt {

    internal val `lambda-1`: @Composable () -> Unit = {
        TextIconRow(Modifier, "C'est parti")
    }
}
