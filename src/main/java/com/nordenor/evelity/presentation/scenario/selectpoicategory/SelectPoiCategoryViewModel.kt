/*
 * Loads the point-of-interest categories for one site and publishes them, together with that site,
 * as a view state that moves from Loading to Success or Error.
 */
package com.nordenor.evelity.presentation.scenario.selectpoicategory

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.PoiCategory
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.domain.usecase.poi.GetPoiCategoryUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByIdUseCase
import kotlinx.coroutines.launch

class SelectPoiCategoryViewModel(
    private val getPoiCategoryUseCase: GetPoiCategoryUseCase,
    private val getSiteByIdUseCase: GetSiteByIdUseCase
) : BaseViewModel<SelectPoiCategoryViewModel.PoiCategoryViewState, Unit>(PoiCategoryViewState.Loading) {

    /**
     * Loading is also the state the base class receives at construction, so the screen starts
     * there before any retrieval call.
     */
    sealed class PoiCategoryViewState {
        data class Success(
            val site: Site,
            val poiCategories: List<PoiCategory>
        ) : PoiCategoryViewState()

        object Loading : PoiCategoryViewState()
        object Error : PoiCategoryViewState()
    }

    fun retrievePoiCategory(siteId: Int, isDeparture: Boolean) {
        // Work runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            updateState { PoiCategoryViewState.Loading }

            // The category lookup finishes before the site lookup starts.
            val result = getPoiCategoryUseCase.invoke(siteId, isDeparture)
            val site = getSiteByIdUseCase.invoke(siteId)

            // A missing site yields Error even when categories were found, and the fetched list is
            // then dropped.
            if (site != null) {
                updateState {
                    PoiCategoryViewState.Success(
                        site = site,
                        poiCategories = result
                    )
                }
            } else {
                updateState {
                    PoiCategoryViewState.Error
                }
            }
        }
    }
}
