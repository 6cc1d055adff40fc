/*
 * Holds the choices a user makes during onboarding in one mutable object: guiding mode, theme,
 * elevator, escalator and stair preferences, sound, speech rate and map display. Most boolean
 * setters take no argument and flip the current value, so a caller must call them once per change
 * instead of passing the new state. Choosing a theme also sets the icon mode, and the two
 * speech-rate flags clear each other.
 */
package com.nordenor.evelity.onboarding.core.model

import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

class OnboardingState {
    var guidingMode: GuidingMode = GuidingMode.Standard
        set(selected) { field = selected}

    private var selectedTheme: ThemeLegacy = ThemeLegacy.DEFAULT_DARK
    fun setTheme(selected: ThemeLegacy) {
        // The when has no else branch, so it must list every ThemeLegacy value; DEFAULT_DARK and
        // DEFAULT_LIGHT map to CLASSIC, VISUAL_IMPAIRMENT and BLACK_WHITE to SIMPLIFIED.
        val modeForTheme = when(selected) {
            ThemeLegacy.DEFAULT_DARK, ThemeLegacy.DEFAULT_LIGHT -> DisplayIconMode.CLASSIC
            ThemeLegacy.VISUAL_IMPAIRMENT, ThemeLegacy.BLACK_WHITE -> DisplayIconMode.SIMPLIFIED
        }
        selectedIconMode = modeForTheme
        selectedTheme = selected
    }
    fun getTheme() : ThemeLegacy {
        return selectedTheme
    }

    private var isElevatorDisabled: Boolean = false
    /**
     * Toggles instead of setting, so two calls restore the original value; true means elevators
     * are disabled.
     */
    fun setElevatorsPreference() {
        isElevatorDisabled = !isElevatorDisabled
    }
    fun getElevatorsPreference() : Boolean {
        return isElevatorDisabled
    }

    private var isEscalatorDisabled: Boolean = false
    fun setEscalatorPreference() {
        isEscalatorDisabled = !isEscalatorDisabled
    }
    fun getEscalatorPreference() : Boolean {
        return isEscalatorDisabled
    }

    private var isStairDisabled: Boolean = false
    fun setStairPreference() {
        isStairDisabled = !isStairDisabled
    }
    fun getStairPreference() : Boolean {
        return isStairDisabled
    }

    private var isSoundMuted: Boolean = false
    fun setSoundMuted() {
        isSoundMuted = !isSoundMuted
    }
    fun getSoundMuted() : Boolean {
        return isSoundMuted
    }

    private var isLowSpeechRate: Boolean = false
    fun setLowSpeechRate() {
        // Flips low, then clears high so both are never true together: high=true, low=false
        // becomes low=true, high=false, and a second call leaves both false.
        isLowSpeechRate = !isLowSpeechRate
        if (isHighSpeechRate) { isHighSpeechRate = false }
    }
    fun getLowSpeechRate() : Boolean {
        return isLowSpeechRate
    }

    private var isHighSpeechRate: Boolean = false
    fun setHighSpeechRate() {
        isHighSpeechRate = !isHighSpeechRate
        if (isLowSpeechRate) { isLowSpeechRate = false }
    }
    fun getHighSpeechRate() : Boolean {
        return isHighSpeechRate
    }

    /**
     * Starts true, unlike the other flags; setMapDisabled forces false whatever the current value,
     * while switchMapState flips it.
     */
    private var isMapEnabled: Boolean = true
    fun switchMapState() {
        isMapEnabled = !isMapEnabled
    }

    fun setMapDisabled() {
        isMapEnabled = false
    }

    fun getMapEnabled(): Boolean {
        return isMapEnabled
    }

    /**
     * Written only by setTheme; its CLASSIC start matches the default DEFAULT_DARK theme.
     */
    private var selectedIconMode = DisplayIconMode.CLASSIC
}
