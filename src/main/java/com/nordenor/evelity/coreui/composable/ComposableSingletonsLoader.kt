/*
 * Stores one composable lambda that draws Loader, called with no arguments.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable

internal val loaderLambda1: @Composable (() -> Unit) = { Loader() }
