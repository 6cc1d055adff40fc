package com.nordenor.evelity.coreui.composable

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Call forms of the theme-dependent colours of ColorsLegacy.kt ([disabledItem], [cardIcon],
 * [cardOutline]) as some screens read them.
 */
fun Colors.getDisabledItem(): Color = disabledItem

fun Colors.getCardIcon(): Color = cardIcon

fun getCardOutline(colors: Colors): Color = colors.cardOutline
