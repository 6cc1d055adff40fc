/*
 * Stores one composable lambda that renders SettingSwitch with a bare Modifier, a fixed label,
 * true and an empty callback.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ComposableSingletonsSettingSwitchKt {

    internal val `lambda-1`: @Composable () -> Unit = {
        SettingSwitch(Modifier, "Escaliers", true, {})
    }
}
