/*
 * Defines the four onboarding theme choices, each holding a string resource id for its label. It
 * also maps each choice one-to-one to the ThemeLegacy value that the chip group compares against
 * the current selection.
 */
package com.nordenor.evelity.onboarding.presentation.theme

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

/**
 * name is a string resource id, not text. Each subclass gives it a default value.
 */
sealed class ThemeItem(open val name: Int) {

    data class VisualImpairment(override val name: Int = R.string.onboarding_theme_item_high_contrast): ThemeItem(name)
    data class BlackWhite(override val name: Int = R.string.onboarding_theme_item_black_white, ): ThemeItem(name)
    data class DefaultDark(override val name: Int = R.string.onboarding_theme_item_dark_theme, ): ThemeItem(name)
    data class DefaultLight(override val name: Int = R.string.onboarding_theme_item_light_theme, ): ThemeItem(name)
}

/**
 * The when must cover every subclass of the sealed class, so a new subtype without a branch here
 * fails to compile.
 */
fun ThemeItem.toTheme(): ThemeLegacy = when(this) {
    is ThemeItem.VisualImpairment -> ThemeLegacy.VISUAL_IMPAIRMENT
    is ThemeItem.BlackWhite -> ThemeLegacy.BLACK_WHITE
    is ThemeItem.DefaultDark -> ThemeLegacy.DEFAULT_DARK
    is ThemeItem.DefaultLight -> ThemeLegacy.DEFAULT_LIGHT
}
