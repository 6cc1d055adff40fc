/*
 * Four legacy themes, of which ThemeLegacyKt treats only DEFAULT_LIGHT as light.
 */
package com.nordenor.evelity.domain.model.userpreferences

enum class ThemeLegacy {
  VISUAL_IMPAIRMENT,
  BLACK_WHITE,
  DEFAULT_DARK,
  DEFAULT_LIGHT
}
