/*
 * Fills the main screen's view state from use cases, with each public call launching its own
 * coroutine in viewModelScope. Theme and tour-availability results are copied into the single
 * immutable state through updateState. The data consent call only runs its use case and stores
 * nothing. The calls do not depend on each other and can be made in any order.
 */
package com.nordenor.evelity.presentation

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.core.usecase.privacy.GetAndCompareDataConsentUseCase
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.usecase.userpreferences.GetAppThemeUseCase
import com.nordenor.evelity.tour.core.usecase.HasCurrentPlaceAnyTourUseCase
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainActivityViewModel(
    private val getAndCompareDataConsentUseCase: GetAndCompareDataConsentUseCase,
    private val getAppThemeUseCase: GetAppThemeUseCase
) : BaseViewModel<MainActivityViewModel.MainActivityViewState, Unit>(MainActivityViewState()),
    KoinComponent {

    /**
     * Resolved through Koin's lazy inject rather than the constructor, so the lookup happens on
     * first use.
     */
    private val hasCurrentPlaceAnyTourUseCase: HasCurrentPlaceAnyTourUseCase by inject()

    /**
     * The use case's return value is discarded, so this call leaves the view state unchanged.
     */
    fun getDataConsentOnDataCollection() {
        viewModelScope.launch {
            getAndCompareDataConsentUseCase()
        }
    }

    fun getAppTheme() {
        viewModelScope.launch {
            val themeLegacyResult = getAppThemeUseCase()
            updateState {
                it.copy(appTheme = themeLegacyResult)
            }
        }
    }

    fun fetchIfToursAreAvailable() {
        viewModelScope.launch {
            val result = hasCurrentPlaceAnyTourUseCase()
            updateState {
                it.copy(areAnyToursAvailable = result)
            }
        }
    }


    /**
     * Until each fetch completes, observers see these defaults: no tours and the VISUAL_IMPAIRMENT
     * theme.
     */
    data class MainActivityViewState(
        val areAnyToursAvailable: Boolean = false,
        val appTheme: ThemeLegacy = ThemeLegacy.VISUAL_IMPAIRMENT
    )
}
