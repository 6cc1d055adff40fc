package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable

/**
 * One instance per error kind shown, UNKNOWN here and SERVER below; retry does nothing.
 */
internal val configurationErrorLambda1: @Composable () -> Unit = { ConfigurationErrorScreen(
    configurationError = ConfigurationError.UNKNOWN,
    onRetryClick = {}
) }

internal val configurationErrorLambda2: @Composable () -> Unit = { ConfigurationErrorScreen(
    configurationError = ConfigurationError.SERVER,
    onRetryClick = {}
) }
