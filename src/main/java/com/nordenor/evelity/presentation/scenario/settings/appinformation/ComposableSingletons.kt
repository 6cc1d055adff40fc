package com.nordenor.evelity.presentation.scenario.settings.appinformation

import androidx.compose.runtime.Composable

object `ComposableSingletons$AppInformationScreenKt` {

    // Preview content of the app information screen
    internal val `lambda-1`: @Composable () -> Unit = {
        AppInformationScreen("RTM", "1", "3.2 (2336)", {})
    }
}
