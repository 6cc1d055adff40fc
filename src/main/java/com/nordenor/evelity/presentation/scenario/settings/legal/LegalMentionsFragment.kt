/*
 * Shows the legal mentions screen under a toolbar, with a data-collection consent toggle and a
 * link to the EULA viewer. onViewCreated observes the view model's viewState and copies its
 * consent flag into a Compose state field that LegalMentionsScreen reads. Tapping the toggle asks
 * the view model to accept or decline but does not change the local field itself; the field only
 * changes when viewState emits again.
 */
package com.nordenor.evelity.presentation.scenario.settings.legal

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.coreui.extensions.observeSafe
import com.nordenor.evelity.presentation.composable.LegalMentionsScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class LegalMentionsFragment : BaseFragmentLegacy() {

    private val viewModel: LegalMentionsViewModel by viewModel()
    /**
     * Compose-observable copy of the last consent value from viewState. It is false until the
     * first state arrives and is written only by the observer.
     */
    private var dataCollectionConsent by mutableStateOf(false)

    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = getString(R.string.settings_legal_mentions_title),
            onNavigationClick = {
                if (isAdded) findNavController().navigateUp()
            }
        ) {
            LegalMentionsScreen(
                dataCollectionConsent = dataCollectionConsent,
                onDataCollectionConsentChanged = { onDataCollectionConsentChanged() },
                onTermsAndConditionsClicked = { onTermsAndConditionsClicked() },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emitted state overwrites dataCollectionConsent, which recomposes
        // LegalMentionsScreen with the new value.
        viewModel.viewState.observeSafe(viewLifecycleOwner) { state ->
            dataCollectionConsent = state.consentDataCollection
        }
    }

    /**
     * Picks the request from the currently shown value, not from any value the switch passes. For
     * example, a tap while consent shows true calls declineDataCollection, and a tap while it
     * shows false calls acceptDataCollection.
     */
    private fun onDataCollectionConsentChanged() {
        if (dataCollectionConsent) {
            viewModel.declineDataCollection()
        } else {
            viewModel.acceptDataCollection()
        }
    }

    private fun onTermsAndConditionsClicked() {
        findNavController().navigateSafely(
            this,
            LegalMentionsFragmentDirections.actionLegalMentionsToEulaViewer(),
        )
    }
}
