/*
 * Holds the list screen's state, which only carries an auth token. start launches a coroutine that
 * fetches the token and replaces the whole state with it.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import kotlinx.coroutines.launch

class GeoLocatedContentListViewModel(
    private val getAuthTokenUseCase: GetAuthTokenAndRenewIfNecessaryUseCase
) : BaseViewModel<GeoLocatedContentListViewModel.GeoLocatedContentViewState, Unit>(
    initialViewState = GeoLocatedContentListViewModel.GeoLocatedContentViewState()
) {

    fun start() {
        viewModelScope.launch {
            // Suspends until the use case returns. The launch runs in viewModelScope, so it is
            // cancelled with the ViewModel.
            val token = getAuthTokenUseCase().token
            updateState { GeoLocatedContentViewState(
                authToken = token
            ) }
        }
    }

    data class GeoLocatedContentViewState (
        val authToken: String = ""
    )

}
