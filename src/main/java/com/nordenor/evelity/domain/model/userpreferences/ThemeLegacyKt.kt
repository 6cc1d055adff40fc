/*
 * Tells whether a legacy theme is light: only DEFAULT_LIGHT is, and a new enum value needs its own
 * branch here.
 */
@file:JvmName("ThemeLegacyKt")

package com.nordenor.evelity.domain.model.userpreferences

fun ThemeLegacy.isLight(): Boolean {
    return when (this) {
        ThemeLegacy.VISUAL_IMPAIRMENT -> false
        ThemeLegacy.BLACK_WHITE -> false
        ThemeLegacy.DEFAULT_DARK -> false
        ThemeLegacy.DEFAULT_LIGHT -> true
    }
}
