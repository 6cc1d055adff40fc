/*
 * Holds one process-wide, mutable theme, starting at VISUAL_IMPAIRMENT, which the custom-layout
 * dialogs read each time they are built.
 */
package com.nordenor.evelity.coreui.cache

import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

object ThemeCache {
    var currentTheme: ThemeLegacy = ThemeLegacy.VISUAL_IMPAIRMENT
}
