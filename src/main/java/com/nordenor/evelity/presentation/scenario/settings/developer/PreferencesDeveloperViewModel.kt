/*
 * Holds the developer settings screen's state: simulator switches, KML file path, location delay,
 * plus the current place's parameters and its sites. Each public action launches a coroutine on
 * viewModelScope that first writes one preference through its setter use case and then calls
 * updateSettings. updateSettings re-reads every value and rebuilds the whole view state. The UI
 * must call start once to load stored values; until then it sees the defaults.
 */
package com.nordenor.evelity.presentation.scenario.settings.developer

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.GetAllSiteOfCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsSimulatorKmlHeadingsEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlHeadingsEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorLocationsDelayUseCase
import kotlinx.coroutines.launch

/**
 * Dependencies come in getter/setter pairs per preference, with two read-only place lookups; the
 * Unit type argument means this model declares no event payload of its own.
 */
class PreferencesDeveloperViewModel(
    private val isDeveloperModeEnabledUseCase: IsDeveloperModeEnabledUseCase,
    private val setDeveloperModeEnabledUseCase: SetDeveloperModeEnabledUseCase,

    private val isLocationSimulatorEnabledUseCase: IsLocationSimulatorEnabledUseCase,
    private val setLocationSimulatorEnabledUseCase: SetLocationSimulatorEnabledUseCase,

    private val isSimulatorKmlHeadingsEnabledUseCase: IsSimulatorKmlHeadingsEnabledUseCase,
    private val setSimulatorKmlHeadingsEnabledUseCase: SetSimulatorKmlHeadingsEnabledUseCase,

    private val getSimulatorKmlFilePathUseCase: GetSimulatorKmlFilePathUseCase,
    private val setSimulatorKmlFilePathUseCase: SetSimulatorKmlFilePathUseCase,

    private val getSimulatorLocationsDelayUseCase: GetSimulatorLocationsDelayUseCase,
    private val setSimulatorLocationsDelayUseCase: SetSimulatorLocationsDelayUseCase,

    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val getAllSiteOfCurrentPlaceUseCase: GetAllSiteOfCurrentPlaceUseCase,
):BaseViewModel<PreferencesDeveloperViewModel.PreferencesDeveloperViewState, Unit>(initialViewState = PreferencesDeveloperViewState()){

    /**
     * Defaults describe the screen before the first refresh: every switch off, delay 0, empty
     * path, no place parameters and no sites.
     */
    data class PreferencesDeveloperViewState(
        val isDeveloperModeEnabled : Boolean = false,
        val isLocationSimulatorEnabled : Boolean = false,
        val isSimulatorKmlHeadingsEnabled : Boolean = false,
        val simulatorLocationsDelay : Int = 0,
        val simulatorKmlFilePath : String = "",
        val currentPlaceParameters: PlaceParameters? = null,
        val sites: List<Site> = listOf(),
    )

    /**
     * Only loads values and writes nothing, so calling it again just refreshes the state.
     */
    fun start() {
        viewModelScope.launch {
            updateSettings()
        }
    }

    /**
     * Write and re-read run in order in one coroutine, so the refresh always sees this write.
     * Rapid calls start separate coroutines, and whichever refresh calls updateState last decides
     * the shown state.
     */
    fun setDeveloperModeEnablingState(enabled: Boolean) {
        viewModelScope.launch {
            setDeveloperModeEnabledUseCase(enabled)
            updateSettings()
        }
    }

    fun setLocationSimulatorEnablingState(enabled: Boolean) {
        viewModelScope.launch {
            setLocationSimulatorEnabledUseCase(enabled)
            updateSettings()
        }
    }

    fun setSimulatorKmlHeadingsEnablingState(enabled: Boolean) {
        viewModelScope.launch {
            setSimulatorKmlHeadingsEnabledUseCase(enabled)
            updateSettings()
        }
    }

    fun setSimulatorKmlFilePath(path: String) {
        viewModelScope.launch {
            setSimulatorKmlFilePathUseCase(path)
            updateSettings()
        }
    }

    /**
     * Writes an empty string, so it has the same effect as setSimulatorKmlFilePath("").
     */
    fun resetSimulatorKmlFilePath() {
        viewModelScope.launch {
            setSimulatorKmlFilePathUseCase("")
            updateSettings()
        }
    }

    /**
     * The delay goes to the use case unchanged; no range or sign check happens here.
     */
    fun setSimulatorLocationsDelay(delay: Int) {
        viewModelScope.launch {
            setSimulatorLocationsDelayUseCase(delay)
            updateSettings()
        }
    }

    /**
     * Reads are sequential suspend calls, and one new state object replaces every field, so no
     * value from the previous state survives. When no current place exists, currentPlaceParameters
     * becomes null, but sites are still fetched.
     */
    private suspend fun updateSettings() {
        val isDeveloperModeEnabled = isDeveloperModeEnabledUseCase()
        val isLocationSimulatorEnabled = isLocationSimulatorEnabledUseCase()
        val isSimulatorKmlHeadingsEnabled = isSimulatorKmlHeadingsEnabledUseCase()
        val simulatorKmlFilePath = getSimulatorKmlFilePathUseCase()
        val simulatorLocationsDelay = getSimulatorLocationsDelayUseCase()
        val place = getCurrentPlaceUseCase()
        val placeParameters = place?.parameters
        val sites = getAllSiteOfCurrentPlaceUseCase()
        updateState {
            PreferencesDeveloperViewState(
                isDeveloperModeEnabled = isDeveloperModeEnabled,
                isLocationSimulatorEnabled = isLocationSimulatorEnabled,
                isSimulatorKmlHeadingsEnabled = isSimulatorKmlHeadingsEnabled,
                simulatorLocationsDelay = simulatorLocationsDelay,
                simulatorKmlFilePath = simulatorKmlFilePath,
                currentPlaceParameters = placeParameters,
                sites = sites
            )
        }
    }
}
