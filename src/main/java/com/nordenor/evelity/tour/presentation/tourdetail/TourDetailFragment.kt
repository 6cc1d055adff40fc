/*
 * Shows a tour's detail screen in Compose and sends the user on to navigation. onViewCreated fills
 * the Compose state from the navigation argument, asks the view model to check the route, then
 * collects two flows. View states switch the loader and start button. Events either open a
 * navigation deep link or show a dialog offering to start at a closer point of interest.
 * ComposeView reads the state fields, so each collector update recomposes the screen.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.net.toUri
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.base.permission.PermissionConditionedBaseFragment
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.tour.core.model.Tour
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailEvent
import com.nordenor.evelity.tour.presentation.tourdetail.TourDetailViewModel.TourDetailViewState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TourDetailFragment : PermissionConditionedBaseFragment() {
    /**
     * Placeholder tour, shown only until onViewCreated replaces it with the argument's tour.
     */
    private var tour by mutableStateOf(Tour("", emptyList(), ""))
    /**
     * The loader starts visible and hides once a TourDetail state arrives.
     */
    private var displayLoader by mutableStateOf(true)
    private var displayStartButton by mutableStateOf(false)
    internal val tourDetailFragmentArgs: TourDetailFragmentArgs by navArgs()
    internal val viewModel: TourDetailViewModel by viewModel()
    private val dialogComponent: DialogComponent by inject()

    @Composable
    override fun ComposeView() {
        TourDetailScreen(
            {
                // Skips navigateUp when the fragment is no longer attached, since
                // findNavController needs an attached fragment.
                if (isAdded) {
                    findNavController().navigateUp()
                }
            },
            "",
            tour,
            { viewModel.checkForCloserPoi(tourDetailFragmentArgs.tour) },
            displayLoader,
            displayStartButton,
        )
    }

    @Suppress("ktlint:standard:max-line-length")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the availability check, so the screen shows the argument's tour while
        // loading.
        tour = tourDetailFragmentArgs.tour
        viewModel.checkRouteAvailabilityWith(tour)
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                TourDetailViewState.Loading -> {
                    displayLoader = true
                }
                is TourDetailViewState.TourDetail -> {
                    displayLoader = false
                    // The start button is shown only when the view model reports the route as
                    // reachable.
                    displayStartButton = state.isReachable
                }
            }
        }

        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                TourDetailEvent.StartNavigation -> startNavigation()
                TourDetailEvent.StartMapNavigation -> startMapNavigation()
                is TourDetailEvent.CloserPoi -> {
                    // Passes two callbacks: one opens navigation directly, the other asks the view
                    // model to move the tour's departure to the event's point of interest, using
                    // the original argument tour.
                    dialogComponent.displayStartTourAt(
                        requireContext(),
                        this::startNavigation,
                        {
                            viewModel.updateTourDeparture(
                                poi = event.poi,
                                tour = tourDetailFragmentArgs.tour,
                            )
                        },
                        event.poi.label,
                        event.step,
                    )
                }
            }
        }
    }

    /**
     * Fills the deep-link format with NavigationFrom.Tour and pops up to tourListFragment
     * inclusively, so the tour list and this screen leave the back stack.
     */
    internal fun startNavigation() {
        findNavController().navigate(
            getString(com.nordenor.evelity.navigation.R.string.navigation_deeplink_app_navigation_for_format, NavigationFrom.Tour)
                .toUri(),
            NavOptions.Builder()
                .setPopUpTo(com.nordenor.evelity.tour.R.id.tourListFragment, true)
                .build(),
        )
    }

    /**
     * Works like startNavigation, but uses the map-navigation deep-link format.
     */
    private fun startMapNavigation() {
        findNavController().navigate(
            getString(
                com.nordenor.evelity.navigation.R.string.navigation_deeplink_app_map_navigation_for_format,
                NavigationFrom.Tour,
            ).toUri(),
            NavOptions.Builder()
                .setPopUpTo(com.nordenor.evelity.tour.R.id.tourListFragment, true)
                .build(),
        )
    }
}
