/*
 * Shows the user's current location in a Compose screen under a toolbar, driven by states from
 * WhereAmIHomeViewModel. The fragment keeps its own Compose state fields; the observer set up in
 * initViewModel turns each incoming view state into writes to those fields, and ComposeView reads
 * them on recomposition. The refresh button calls back into the view model, whose next states flow
 * through the same observer. The view model is started before its states are observed.
 */
package com.nordenor.evelity.presentation.scenario.whereamihome

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.permission.PermissionConditionedBaseFragment
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.observeSafe
import com.nordenor.evelity.presentation.wrapper.WhereAmIViewDataWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel

class WhereAmIHomeFragment : PermissionConditionedBaseFragment() {

    //************ VIEW MODEL *************

    private val viewModel: WhereAmIHomeViewModel by viewModel()

    //********** VIEW STATE ************

    private var isLoading by mutableStateOf(false)
    private var isError by mutableStateOf(false)
    private var showRefreshButton by mutableStateOf(false)
    /**
     * Main location text. The detailed-floor case only writes it when a main label exists, so
     * otherwise the previous text stays on screen.
     */
    private var whereAmIContent by mutableStateOf("")
    private var whereAmIFloorLabel by mutableStateOf("")
    private var whereAmISiteLabel by mutableStateOf("")
    private var errorText by mutableStateOf("")

    @Composable
    override fun ComposeView() {
        // Toolbar navigation click pops the back stack through findNavController.
        BaseToolbarScreen(
            title = getString(R.string.where_am_i_toolbar_title),
            onNavigationClick = findNavController()::navigateUp
        ) {
            WhereAmIHomeScreen(
                isLoading = isLoading,
                isError = isError,
                showRefreshButton = showRefreshButton,
                whereAmIContent = whereAmIContent,
                whereAmIFloorLabel = whereAmIFloorLabel,
                whereAmISiteLabel = whereAmISiteLabel,
                errorText = errorText,
                onRefreshButtonClick = viewModel::refresh
            )
        }
    }

    //************** LIFECYCLE *************

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViewModel()
    }

    //******** VIEW MODEL ******************

    private fun initViewModel() {
        // Runs on every view creation, including a return from the back stack, before the state
        // observer is attached.
        viewModel.onStart()
        viewModel.viewState.observeSafe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                // Loading hides refresh and clears the error flag but keeps the last labels and
                // error text.
                WhereAmIHomeViewModel.WhereAmIViewState.PositionLoading -> {
                    showRefreshButton = false
                    isLoading = true
                    isError = false
                }

                is WhereAmIHomeViewModel.WhereAmIViewState.ClosestPoiFound -> {
                    showClosestPoi(viewState.whereAmIViewDataWrapper)
                }

                is WhereAmIHomeViewModel.WhereAmIViewState.ClosestPoiNotFound -> {
                    showNoPoiFound(viewState.whereAmIViewDataWrapper)
                }

                is WhereAmIHomeViewModel.WhereAmIViewState.DetailedFloorFound -> {
                    showDetailedFloorFound(viewState.whereAmIViewDataWrapper)
                }

                WhereAmIHomeViewModel.WhereAmIViewState.PositionNotFound -> {
                    showPositionNotFound()
                }

                WhereAmIHomeViewModel.WhereAmIViewState.NotOnSite -> {
                    showUserNotOnSite()
                }
            }
        }
    }

    private fun showDetailedFloorFound(whereAmIViewDataWrapper: WhereAmIViewDataWrapper) {
        isLoading = false
        isError = false
        showRefreshButton = true
        // A null main label leaves whereAmIContent as it was rather than clearing it.
        whereAmIViewDataWrapper.displayMainLabel()?.let { whereAmIContent = it }
        whereAmIFloorLabel = whereAmIViewDataWrapper.displayFloorLabel()
        whereAmISiteLabel = whereAmIViewDataWrapper.displaySiteLabel()
    }

    private fun showClosestPoi(whereAmIViewDataWrapper: WhereAmIViewDataWrapper) {
        isLoading = false
        isError = false
        showRefreshButton = true
        // Unlike the detailed-floor case, the main label is wrapped in a formatted string
        // resource, and a null label is passed on to getString unchecked.
        whereAmIContent = getString(
            R.string.departure_main_description_where_I_am,
            whereAmIViewDataWrapper.displayMainLabel()
        )
        whereAmIFloorLabel = whereAmIViewDataWrapper.displayFloorLabel()
        whereAmISiteLabel = whereAmIViewDataWrapper.displaySiteLabel()
    }

    private fun showNoPoiFound(whereAmIViewDataWrapper: WhereAmIViewDataWrapper) {
        isLoading = false
        isError = false
        showRefreshButton = true
        // With no nearby POI, a fixed circulation-zone text replaces the main label, while floor
        // and site still come from the wrapper.
        whereAmIContent = getString(R.string.where_i_am_circulation_zone_label)
        whereAmIFloorLabel = whereAmIViewDataWrapper.displayFloorLabel()
        whereAmISiteLabel = whereAmIViewDataWrapper.displaySiteLabel()
    }

    private fun showPositionNotFound() {
        isLoading = false
        isError = true
        showRefreshButton = true
        // Labels are left untouched, and refresh stays visible so the user can retry locating.
        errorText = getString(R.string.all_position_not_found)
    }

    private fun showUserNotOnSite() {
        isLoading = false
        isError = true
        // Refresh is hidden here, unlike the position-not-found case.
        showRefreshButton = false
        errorText = getString(R.string.user_not_on_site_label)
    }
}
