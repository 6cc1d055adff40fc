package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.R

/**
 * Same label in both buttons: legacy full-width form here, icon variant below.
 */
private val evelityButtonLambda1: @Composable () -> Unit = { EvelityLegacyButton(onClick = {}, label = "C'est parti", isFullWidth = true) }

private val evelityButtonLambda2: @Composable () -> Unit = { EvelityButton(onClick = {}, label = "C'est parti", icon = R.drawable.ic_location) }
