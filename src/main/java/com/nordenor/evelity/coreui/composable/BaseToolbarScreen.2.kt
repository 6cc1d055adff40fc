package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable

internal val toolbarScreenLambda1: @Composable () -> Unit = { }

/**
 * Fixed title; the menuArc slot draws nothing.
 */
internal val toolbarScreenLambda2: @Composable () -> Unit = { BaseToolbarScreen(
    title = "Toolbar Title",
    menuArc = toolbarScreenLambda1
) }
