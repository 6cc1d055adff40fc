/*
 * Shows the departure screen through Compose and, once its view exists, asks DepartureViewModel to
 * start searching for the user's position. Two collectors are bound to the view lifecycle. The
 * first turns each view state into three Compose state flags, which ComposeView reads, so every
 * change redraws the screen. The second acts on one-off events by navigating to the road map and
 * passes on the navigationFrom argument this fragment received. Button clicks and events all reach
 * the navigation controller through navigateTo.
 */
package com.nordenor.evelity.presentation.scenario.departure

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.permission.PermissionConditionedBaseFragment
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.presentation.scenario.departure.DepartureViewModel.DepartureEvent
import com.nordenor.evelity.presentation.scenario.departure.DepartureViewModel.DepartureViewState
import org.koin.androidx.viewmodel.ext.android.viewModel

class DepartureFragment : PermissionConditionedBaseFragment() {
    private val viewModel: DepartureViewModel by viewModel()
    private val departureFragmentArgs: DepartureFragmentArgs by navArgs()
    /**
     * These are Compose snapshot state, so when the collectors in initViewModel assign them,
     * DepartureScreen recomposes with the new values.
     */
    private var isLoading by mutableStateOf(false)
    private var showFavoriteButton by mutableStateOf(false)
    /**
     * Only ever set to true in this class, so after a NotOnSite state it keeps that value for this
     * fragment instance, even if later states arrive.
     */
    private var isUserNotOnSite by mutableStateOf(false)

    @Composable
    override fun ComposeView() {
        val toolbarTitle = getString(R.string.departure_toolbar_title)
        BaseToolbarScreen(title = toolbarTitle, onNavigationClick = { findNavController().navigateUp() }) {
            DepartureScreen(
                isLoading = isLoading,
                showFavoriteButton = showFavoriteButton,
                isUserNotOnSite = isUserNotOnSite,
                onDestinationsClick = ::navigateToSelectPoi,
                onFavoriteClick = ::navigateToFavorites,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again each time the view is recreated, for example on return from the
        // back stack, so the search restarts and the collectors rebind to the new
        // viewLifecycleOwner.
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.startSearchingForPosition()
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            if (viewState == DepartureViewState.PositionLoading) {
                isLoading = true
            } else if (viewState is DepartureViewState.PositionNotFound) {
                isLoading = false
                showFavoriteButton = viewState.showFavoriteButton
            } else if (viewState is DepartureViewState.NotOnSite) {
                isLoading = false
                isUserNotOnSite = true
                showFavoriteButton = viewState.showFavoriteButton
            }
        }

        // Only NavigateToRoadMap is handled; any other event is ignored.
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            if (event == DepartureEvent.NavigateToRoadMap) {
                navigateTo(
                    DepartureFragmentDirections.actionDepartureFragmentToRoadmapFragment(
                        departureFragmentArgs.navigationFrom,
                    ),
                )
            }
        }
    }

    private fun navigateToSelectPoi() {
        // Both click handlers and the road map event go through navigateTo, so all navigation out
        // of this screen passes through navigateSafely.
        navigateTo(DepartureFragmentDirections.actionDepartureFragmentToGraphSelectPoi(true))
    }

    private fun navigateToFavorites() {
        navigateTo(DepartureFragmentDirections.actionDepartureFragmentToFavoritesFragment(true))
    }

    private fun navigateTo(action: NavDirections) {
        findNavController().navigateSafely(srcFragment = this, directions = action)
    }
}
