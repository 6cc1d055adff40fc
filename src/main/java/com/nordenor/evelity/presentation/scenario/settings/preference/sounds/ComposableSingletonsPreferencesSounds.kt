package com.nordenor.evelity.presentation.scenario.settings.preference.sounds

import androidx.compose.runtime.Composable
import com.nordenor.evelity.domain.model.userpreferences.SoundMode

// Sample content for the sounds preferences screen, with no-op callbacks
val preferencesSoundsLambda: @Composable () -> Unit = {
    PreferencesSounds(
        onNavigateToMyStats = {},
        onBackClick = {},
        onEdit = {},
        soundMode = SoundMode.ALL,
        soundVolume = 0.5f,
        changeSoundMode = {},
        changeSoundVolume = {},
        changeShowPreferences = true,
    )
}
