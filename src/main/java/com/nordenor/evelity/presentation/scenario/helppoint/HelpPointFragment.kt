/*
 * Shows a toolbar screen while the view model looks for a help point near the user, then either
 * shows an error or moves on to the departure screen. Two Compose state fields hold the loading
 * flag and the error text. The view-state observer writes them, and the screen recomposes from
 * them. A found help point is stored through the view model first, and only then does navigation
 * start.
 */
package com.nordenor.evelity.presentation.scenario.helppoint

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
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PointOfInterest
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpPointFragment : BaseFragmentLegacy() {

    private val viewModel: HelpPointViewModel by viewModel()

    /**
     * Set to true by PositionLoading and cleared only by the two not-found states. On
     * HelpPointFound it is left unchanged, because the fragment navigates away.
     */
    private var isLoading by mutableStateOf(false)

    /**
     * Read by HelpPointScreen on every recomposition. It is replaced with a localized message for
     * each failure state.
     */
    private var errorText by mutableStateOf("")

    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = getString(R.string.help_point_toolbar_title),
            onNavigationClick = findNavController()::navigateUp,
            content = {
                HelpPointScreen(
                    isLoading = isLoading,
                    errorText = errorText
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that viewLifecycleOwner exists, since the observer below is bound to
        // it.
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.observeLocation()
        // Tying the observer to viewLifecycleOwner means states are delivered to this view only
        // while it exists.
        viewModel.viewState.observeSafe(viewLifecycleOwner) {
            when(it) {
                is HelpPointViewModel.HelpPointViewState.HelpPointFound ->
                    helpPointFound(it.helpPoint)

                HelpPointViewModel.HelpPointViewState.PositionLoading -> isLoading = true

                HelpPointViewModel.HelpPointViewState.HelpPointNotFound ->
                    helpPointNotFound()

                HelpPointViewModel.HelpPointViewState.LocationNotFound ->
                    locationNotFound()
            }
        }
    }

    private fun locationNotFound() {
        isLoading = false
        errorText = getString(R.string.all_position_not_found)
    }

    private fun helpPointNotFound() {
        isLoading = false
        errorText = getString(R.string.help_point_no_help_point_available)
    }

    private fun helpPointFound(helpPoint: PointOfInterest) {
        // The point is saved as the arrival point before the departure screen is opened with
        // NavigationFrom.ConsultingPoint.
        viewModel.saveArrivalPoiAsHelpPoint(helpPoint)
        findNavController().navigateSafely(
            this,
            HelpPointFragmentDirections.actionHelpPointFragmentToDepartureFragment(
                navigationFrom = NavigationFrom.ConsultingPoint
            )
        )
    }

}
