/*
 * Models a closed set of selectable options, each pairing an Android string resource id with a
 * drawable resource id, so a when over this type can cover every variant without an else branch.
 * Each variant is a data class whose defaults supply its resources, so two instances built with no
 * arguments compare equal.
 */
package com.nordenor.evelity.onboarding.presentation.guiding

import com.nordenor.evelity.coreui.R

/**
 * Guiding preferences.
 * @property name The name of the preference
 * @property icon The icon of the preference
 */
sealed class GuidingPreference(
    open val name: Int,
    open val icon: Int,
) {
    /**
     * Drawable ids come from the onboarding module's R, while string ids come from the imported
     * core UI R.
     */
    data class DegreesOrientation(
        override val name: Int = R.string.onboarding_guiding_preference_degrees_orientation,
        override val icon: Int = com.nordenor.evelity.onboarding.R.drawable.ic_onboarding_degrees_orientation,
    ) : GuidingPreference(name = name, icon = icon)

    data class StandardOrientation(
        override val name: Int = R.string.onboarding_guiding_preference_standard_orientation,
        override val icon: Int = com.nordenor.evelity.onboarding.R.drawable.ic_onboarding_standard_orientation,
    ) : GuidingPreference(name = name, icon = icon)

    data class TimesOrientation(
        override val name: Int = R.string.onboarding_guiding_preference_times_orientation,
        override val icon: Int = com.nordenor.evelity.onboarding.R.drawable.ic_onboarding_times_orientation,
    ) : GuidingPreference(name = name, icon = icon)

    /**
     * Callers may pass other ids, and equality then compares those ids, not only the variant type.
     */
    data class HighSpeechRate(
        override val name: Int = R.string.onboarding_guiding_preference_high_speech_rate,
        override val icon: Int = com.nordenor.evelity.onboarding.R.drawable.ic_high_speech_rate,
    ) : GuidingPreference(name = name, icon = icon)

    data class LowSpeechRate(
        override val name: Int = R.string.onboarding_guiding_preference_low_speech_rate,
        override val icon: Int = com.nordenor.evelity.onboarding.R.drawable.ic_low_speech_rate,
    ) : GuidingPreference(name = name, icon = icon)

    data class Map(
        override val name: Int = R.string.onboarding_guiding_preference_map,
        override val icon: Int = com.nordenor.evelity.onboarding.R.drawable.ic_onboarding_map,
    ) : GuidingPreference(name = name, icon = icon)

    /**
     * Here both resources come from the core UI R, and the string is a settings title.
     */
    data class SoundModeMuted(
        override val name: Int = R.string.settings_preferences_sound_mode_muted_title,
        override val icon: Int = R.drawable.ic_sound,
    ) : GuidingPreference(name = name, icon = icon)
}
