/*
 * Holds and emits the state for the closest-place screen. retrieveCurrentPlace chooses the flow:
 * if no place is saved, it loads the closest places; otherwise the on-startup check preference
 * picks CheckUserStillOnSite or PlaceAlreadyConfigured. getClosestPlaces turns places sorted by
 * distance into at most three items, adds an auth token and emits Places, or Error when the list
 * is empty. updateCurrentPlace saves the chosen uuid and emits PlaceUpdated.
 */
package com.nordenor.evelity.presentation.scenario.selectplace

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import com.nordenor.evelity.domain.usecase.place.GetAllPlacesByDistanceUseCase
import com.nordenor.evelity.domain.usecase.place.GetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.place.SetCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.GetClosestSiteNameForPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.presentation.scenario.selectplace.SelectClosestPlaceViewModel.SelectClosestPlaceViewState
import com.nordenor.evelity.utils.isServerError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch


private const val CLOSE_THRESHOLD_IN_METERS = 1000
private const val MAX_NUMBER_OF_PLACES_TO_DISPLAY = 3

class SelectClosestPlaceViewModel(
    private val getAllPlacesByDistanceUseCase: GetAllPlacesByDistanceUseCase,
    private val getClosestSiteNameForPlaceUseCase: GetClosestSiteNameForPlaceUseCase,
    private val setCurrentPlaceUseCase: SetCurrentPlaceUseCase,
    private val getCurrentPlaceUseCase: GetCurrentPlaceUseCase,
    private val getCheckUserStillOnSiteUseCase: GetCheckUserStillOnSiteOnStartupUseCase,
    private val getAuthTokenUseCase: GetAuthTokenAndRenewIfNecessaryUseCase
) : BaseViewModel<SelectClosestPlaceViewState, Unit>(
    SelectClosestPlaceViewState.Loading
){

    /**
     * Shared by getClosestPlaces and retrieveCurrentPlace. An exception thrown in either of those
     * coroutines becomes an Error state instead of crashing. updateCurrentPlace is launched
     * without it.
     */
    private val timeoutExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception.isServerError() ) {
                updateState {
                    SelectClosestPlaceViewState.Error(isServer = true)
                }
            } else {
                updateState {
                    SelectClosestPlaceViewState.Error(isServer = false)
                }
            }

        }
    }

    fun getClosestPlaces() {
        viewModelScope.launch(timeoutExceptionHandler) {
            updateState {
                SelectClosestPlaceViewState.Loading
            }
            // The site-name lookup runs one after another for every returned place, before the
            // list is cut down. The take keeps the first items in the order the use case returns
            // them. With an integer distance, 2500 m gives 2 and isClose false, 800 m gives 0 and
            // isClose true, and a null distance gives 0 and false.
            val closestPlaces = getAllPlacesByDistanceUseCase.invoke().map { it ->
                ClosestPlaceItem(
                    placeUuid = it.place.uuid,
                    placeName = it.place.label,
                    closestSiteName = getClosestSiteNameForPlaceUseCase.invoke(placeUuid = it.place.uuid),
                    // distance in km, places closer than 1 km count as virtual
                    distance = it.distance?.div(1000) ?: 0,
                    isClose = it.distance?.let { it < 1000 } ?: false,
                    imageUrl = it.place.imageUrl
                )
            }
                .take(3)

            // The token is fetched after the places; if it throws, the handler emits Error and no
            // Places state is sent.
            val authToken = getAuthTokenUseCase.invoke().token

            updateState {
                // An empty result uses the default isServer false, so the screen shows the same
                // UNKNOWN error as any other non-server failure.
                if (closestPlaces.isEmpty()) {
                    SelectClosestPlaceViewState.Error()
                } else {
                    SelectClosestPlaceViewState.Places(closestPlaces, authToken)
                }
            }
        }
    }

    /**
     * No Loading state and no exception handler here. The fragment only reacts once PlaceUpdated
     * arrives after the uuid has been saved.
     */
    fun updateCurrentPlace(placeUuid: String) {
        viewModelScope.launch {
            setCurrentPlaceUseCase.invoke(placeUuid)
            updateState {
                SelectClosestPlaceViewState.PlaceUpdated
            }
        }
    }

    fun retrieveCurrentPlace() {
        viewModelScope.launch(timeoutExceptionHandler) {
            updateState {
                SelectClosestPlaceViewState.Loading
            }
            // A null result means no place has been chosen yet.
            val currentPlace = getCurrentPlaceUseCase.invoke()

            if(currentPlace == null) {
                // Launches a separate coroutine, which emits Loading again and has its own
                // handler. This coroutine ends right after.
                getClosestPlaces()
            } else {
                val isUserStillOnSite = getCheckUserStillOnSiteUseCase.invoke()

                if(isUserStillOnSite) {
                    updateState {
                        SelectClosestPlaceViewState.CheckUserStillOnSite
                    }
                } else {
                    updateState {
                        SelectClosestPlaceViewState.PlaceAlreadyConfigured
                    }
                }
            }
        }
    }

    /**
     * A plain interface, not a sealed one, so the fragment's when statement is not checked for
     * covering every state.
     */
    interface SelectClosestPlaceViewState {
        object CheckUserStillOnSite : SelectClosestPlaceViewState

        data class Error(val isServer: Boolean = false) : SelectClosestPlaceViewState

        object Loading : SelectClosestPlaceViewState

        object PlaceAlreadyConfigured : SelectClosestPlaceViewState

        object PlaceUpdated : SelectClosestPlaceViewState

        data class Places(
            val closestPlaces: List<ClosestPlaceItem>,
            val authToken: String
        ) : SelectClosestPlaceViewState
    }
}
