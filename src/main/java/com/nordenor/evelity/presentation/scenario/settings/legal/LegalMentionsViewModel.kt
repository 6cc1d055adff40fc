/*
 * Exposes one consent flag for the legal mentions screen: it reads the flag once at creation and
 * again after each accept or decline call, then posts every value it reads as a new view state.
 */
package com.nordenor.evelity.presentation.scenario.settings.legal

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.core.usecase.privacy.RetrieveDataCollectionUseCase
import com.nordenor.evelity.coreui.base.BaseLiveDataViewModel
import com.nordenor.evelity.domain.usecase.privacy.AcceptDataCollectionUseCase
import com.nordenor.evelity.domain.usecase.privacy.DeclineDataCollectionUseCase
import kotlinx.coroutines.launch

class LegalMentionsViewModel(
    private val acceptDataCollectionUseCase: AcceptDataCollectionUseCase,
    private val declineDataCollectionUseCase: DeclineDataCollectionUseCase,
    private val retrieveDataCollectionUseCase: RetrieveDataCollectionUseCase
) : BaseLiveDataViewModel<LegalMentionsViewModel.LegalMentionsViewState, Unit>() {

    /**
     * The first state is posted right after construction, without waiting for any user action.
     */
    init {
        retrieveDataCollectionValue()
    }

    fun acceptDataCollection() {
        viewModelScope.launch {
            acceptDataCollectionUseCase()
            // The flag is re-read only after the accept call returns, so the view state shows what
            // the retrieve use case now reports rather than an assumed value.
            retrieveDataCollectionValue()
        }
    }

    fun declineDataCollection() {
        viewModelScope.launch {
            declineDataCollectionUseCase()
            // The same re-read follows a decline, so both actions end by posting a freshly read
            // flag.
            retrieveDataCollectionValue()
        }
    }

    private fun retrieveDataCollectionValue() {
        viewModelScope.launch {
            val consentDataCollection = retrieveDataCollectionUseCase.invoke()
            postViewState(LegalMentionsViewState(consentDataCollection))
        }
    }

    data class LegalMentionsViewState(
        val consentDataCollection: Boolean
    )
}
