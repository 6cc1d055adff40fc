/*
 * Declares one non-suspending query: whether haptic feedback is turned off.
 */
package com.nordenor.evelity.domain.boundary

interface SettingsRepository {
    fun isHapticFeedbackDisabled(): Boolean
}
