package com.nordenor.evelity.userpreferences.data.repository

import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

private const val DEFAULT_CUSTOM_GUIDING_LEFT = "Gauche"

private const val DEFAULT_CUSTOM_GUIDING_RIGHT = "Droite"

/**
 * Null falls back to ALL. A stored name matching no constant makes valueOf throw
 * IllegalArgumentException, so renaming a constant breaks stored values.
 */
private fun String?.toSoundMode(): SoundMode = this?.let { SoundMode.valueOf(it) } ?: SoundMode.ALL

/**
 * Null gives SIMPLIFIED; an unknown stored name throws.
 */
private fun String?.toDisplayIconMode(): DisplayIconMode =
    this?.let { DisplayIconMode.valueOf(it) } ?: DisplayIconMode.SIMPLIFIED

/**
 * Null gives VISUAL_IMPAIRMENT; an unknown stored name throws.
 */
private fun String?.toAppTheme(): ThemeLegacy = this?.let { ThemeLegacy.valueOf(it) } ?: ThemeLegacy.VISUAL_IMPAIRMENT
