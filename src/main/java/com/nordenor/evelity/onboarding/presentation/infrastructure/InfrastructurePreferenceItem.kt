/*
 * Models each infrastructure option as a data class with a label string resource id and a mutable
 * selected flag, and equality compares both.
 */
package com.nordenor.evelity.onboarding.presentation.infrastructure

import com.nordenor.evelity.coreui.R

/**
 * Subclasses pass only name up to the base, and their overriding selected property holds the value
 * the base sees.
 */
sealed class InfrastructurePreferenceItem(open val name: Int, open var selected: Boolean = false) {

    data class Stairs(
        override val name: Int = R.string.settings_preferences_facility_stairs,
        override var selected: Boolean = false
    ) : InfrastructurePreferenceItem(name)

    data class Elevators(
        override val name: Int = R.string.settings_preferences_facility_elevators,
        override var selected: Boolean = false
    ) : InfrastructurePreferenceItem(name)

    data class Escalators(
        override val name: Int = R.string.settings_preferences_facility_escalators,
        override var selected: Boolean = false
    ) : InfrastructurePreferenceItem(name)
}
