/*
 * Lists a site's points of interest in one category so the user can pick a departure or an
 * arrival, and stores the pick in the injected NavigationCache. loadPois reads the cached arrival
 * to filter the list, then publishes the site label with the sorted POIs as view state.
 * onDestinationClicked writes the choice into the cache before posting the navigation event.
 */
package com.nordenor.evelity.presentation.scenario.selectpoi

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.usecase.poi.GetPoiBySiteIdAndCategoryUuidUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import com.nordenor.evelity.utils.toAlphabetically
import kotlinx.coroutines.launch

class SelectPoiViewModel(
    private val navigationCache: NavigationCache,
    private val getPoiBySiteIdAndCategoryUuid: GetPoiBySiteIdAndCategoryUuidUseCase,
    private val getSiteByIdUseCase: GetSiteByIdUseCase
) : BaseViewModel<SelectPoiViewModel.SelectPoiViewState, SelectPoiViewModel.SelectPoiEvent>(
    SelectPoiViewState()
) {

    var selectedSiteId: Int = 0

    fun loadPois(siteId: Int, categoryUuid: String, isDeparture: Boolean) {
        viewModelScope.launch {
            // When picking a departure, the already chosen arrival POI is left out
            val pois = getPoiBySiteIdAndCategoryUuid(siteId, categoryUuid)
                .filter {
                    if (isDeparture) it.id != navigationCache.arrivalPoi?.id else true
                }

            // If the site lookup returns null, no state update happens and the previous list stays
            // on screen.
            val siteLabel = getSiteByIdUseCase(siteId)?.label
            siteLabel?.let { label ->
                updateState { SelectPoiViewState(label to pois.toAlphabetically()) }
            }
        }
    }

    fun onDestinationClicked(selectedPoi: PointOfInterest, isDeparture: Boolean){

        if (isDeparture) {
            navigationCache.departurePoi = selectedPoi
            navigationCache.departureLocation = selectedPoi.location
            // Picking a departure marks the trip as manually set, while picking an arrival clears
            // that flag even if a departure was already chosen.
            navigationCache.isManuallySet = true
        } else {
            navigationCache.arrivalPoi = selectedPoi
            navigationCache.isManuallySet = false
        }

        viewModelScope.launch {
            postEvent(SelectPoiEvent.NavigateToNext)
        }
    }

    /**
     * Starts with an empty label and an empty list until loadPois publishes a result.
     */
    data class SelectPoiViewState(
        val siteNameToPois: Pair<String, List<PointOfInterest>> = "" to listOf()
    )

    sealed class SelectPoiEvent {
        object NavigateToNext : SelectPoiEvent()
    }
}
