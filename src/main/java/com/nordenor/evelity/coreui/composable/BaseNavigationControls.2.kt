package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable

internal val navigationControlsLambda1: @Composable () -> Unit = { }

internal val navigationControlsLambda2: @Composable () -> Unit = { }

/**
 * No-op callbacks: the controls draw in the enabled state but ignore taps.
 */
internal val navigationControlsLambda3: @Composable () -> Unit = { BaseNavigationControls(
    navigationIcon = {},
    onNavigateBack = {},
    isEnabled = true,
    menuArc = navigationControlsLambda2
) }
