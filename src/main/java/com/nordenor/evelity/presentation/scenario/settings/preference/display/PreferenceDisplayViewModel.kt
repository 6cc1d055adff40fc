/*
 * Backs the display preferences screen: it reads the stored icon display mode and app theme
 * through use cases, derives a preview drawable from the mode, and publishes all three as one view
 * state. Each setter first writes through its use case and then calls updateSetting, which
 * re-reads both values, so the state shows what was stored rather than the argument passed. Until
 * start runs, the screen sees the defaults of PreferenceViewState.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.display

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.icon.IconBuilder
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.usecase.userpreferences.GetAppThemeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetDisplayIconModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetAppThemeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDisplayIconModeUseCase
import kotlinx.coroutines.launch

internal class PreferenceDisplayViewModel(
    private val getDisplayIconModeUseCase: GetDisplayIconModeUseCase,
    private val setDisplayIconModeUseCase: SetDisplayIconModeUseCase,
    private val getAppThemeUseCase: GetAppThemeUseCase,
    private val setAppThemeUseCase: SetAppThemeUseCase,
    private val iconBuilder: IconBuilder
) : BaseViewModel<PreferenceDisplayViewModel.PreferenceViewState, Unit>(PreferenceDisplayViewModel.PreferenceViewState()) {

    /**
     * These defaults are only the initial state; the first updateSetting replaces every field.
     */
    data class PreferenceViewState(
        val displayIconMode: DisplayIconMode = DisplayIconMode.SIMPLIFIED,
        val theme: ThemeLegacy = ThemeLegacy.VISUAL_IMPAIRMENT,
        /**
         * Drawable shown as the theme preview icon
         */
        val previewIconResource: Int = R.drawable.ic_instruction_right_navigation_simplified
    )

    /**
     * Call when the screen appears; each call launches another full reload.
     */
    fun start() {
        viewModelScope.launch {
            updateSetting()
        }
    }

    fun setDisplayMode(value: DisplayIconMode) {
        viewModelScope.launch {
            // The write finishes before updateSetting re-reads, so the reload sees the new mode.
            setDisplayIconModeUseCase(value)
            updateSetting()
        }
    }

    fun setTheme(value: ThemeLegacy) {
        viewModelScope.launch {
            setAppThemeUseCase(value)
            updateSetting()
        }
    }

    /**
     * Builds a fresh state instead of copying the old one, so no field can keep a stale value.
     */
    private suspend fun updateSetting() {
        val mode = getDisplayIconModeUseCase()
        val appTheme = getAppThemeUseCase()
        val previewIcon = getPreviewIcon()
        updateState {
            PreferenceViewState(
                displayIconMode = mode,
                theme = appTheme,
                previewIconResource = previewIcon
            )
        }
    }

    /**
     * The preview depends only on the icon display mode, so changing the theme alone leaves the
     * icon unchanged.
     */
    private suspend fun getPreviewIcon() : Int = iconBuilder.getThemePreviewIcon(
        getDisplayIconModeUseCase()
    )
}
