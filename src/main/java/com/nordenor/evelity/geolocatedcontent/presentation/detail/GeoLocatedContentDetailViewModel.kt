/*
 * Turns a chosen GeoLocatedContent into a view state for the detail screen.
 * retrieveGeoLocatedContentDataFor runs on viewModelScope. It first asks for the next content,
 * then for an auth token, and publishes one of two states, chosen by whether fileUrl is empty;
 * both carry the same three fields. Until that finishes, observers see InitialState.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.detail

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import com.nordenor.evelity.geolocatedcontent.core.usecase.GetNextContentIfAvailableUseCase
import kotlinx.coroutines.launch

class GeoLocatedContentDetailViewModel internal constructor(
    private val getAuthTokenUseCase: GetAuthTokenAndRenewIfNecessaryUseCase,
    private val getNextContentIfAvailableUseCase: GetNextContentIfAvailableUseCase
) :
    BaseViewModel<GeoLocatedContentDetailViewModel.GeoLocatedContentViewState, Unit>(
        initialViewState = GeoLocatedContentViewState.InitialState
    ) {

    fun retrieveGeoLocatedContentDataFor(geoLocatedContent: GeoLocatedContent) {
        // The coroutine is cancelled when the ViewModel is cleared, so no state is published after
        // that. Calling again launches a second coroutine, and whichever finishes last sets the
        // state.
        viewModelScope.launch {
            val nextContentIfAvailable = getNextContentIfAvailableUseCase(geoLocatedContent)
            val authToken = getAuthTokenUseCase().token
            // Content without a file URL has no audio to play
            if (geoLocatedContent.fileUrl.isEmpty()) {
                updateState {
                    GeoLocatedContentViewState.GeoLocatedContentWithoutAudio(
                        geoLocatedContent = geoLocatedContent,
                        nextContentIfAvailable = nextContentIfAvailable,
                        authToken = authToken
                    )
                }
            } else {
                updateState {
                    GeoLocatedContentViewState.GeoLocatedContentWithAudio(
                        geoLocatedContent = geoLocatedContent,
                        nextContentIfAvailable = nextContentIfAvailable,
                        authToken = authToken
                    )
                }
            }
        }
    }

    /**
     * Base fields are nullable so InitialState can exist without content; the two loaded states
     * override them with non-null content and a non-null token.
     */
    sealed class GeoLocatedContentViewState(
        open val geoLocatedContent: GeoLocatedContent?,
        open val nextContentIfAvailable: GeoLocatedContent?,
        open val authToken: String?
    ) {

        data class GeoLocatedContentWithAudio(
            override val geoLocatedContent: GeoLocatedContent,
            override val nextContentIfAvailable: GeoLocatedContent?,
            override val authToken: String
        ) : GeoLocatedContentViewState(geoLocatedContent, nextContentIfAvailable, authToken)

        /**
         * Same fields as the audio state; only the type differs, so observers can branch on it.
         */
        data class GeoLocatedContentWithoutAudio(
            override val geoLocatedContent: GeoLocatedContent,
            override val nextContentIfAvailable: GeoLocatedContent?,
            override val authToken: String
        ) : GeoLocatedContentViewState(geoLocatedContent, nextContentIfAvailable, authToken)

        /**
         * Holds no content and an empty rather than null token.
         */
        object InitialState : GeoLocatedContentViewState(null, null, "")
    }
}
