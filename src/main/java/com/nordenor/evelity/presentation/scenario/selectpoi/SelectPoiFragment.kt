/*
 * Shows the points of interest for one site and category and lets the user pick one as either a
 * departure or an arrival point. On view creation the fragment passes its navigation arguments to
 * the view model to start loading. It then copies each emitted view state into Compose state
 * fields that the screen reads, so the UI recomposes on every update. A tap is forwarded to the
 * view model, and the fragment navigates only when the view model emits NavigateToNext.
 */
package com.nordenor.evelity.presentation.scenario.selectpoi

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.presentation.wrapper.PoiCategoryViewDataWrapper
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectPoiFragment : BaseFragmentLegacy() {

    private val viewModel: SelectPoiViewModel by viewModel()

    private val selectPoiFragmentArgs: SelectPoiFragmentArgs by navArgs()

    /**
     * These observable fields start empty and are written only by the view state collector, so the
     * screen shows a blank title and an empty list until the first state arrives.
     */
    private var toolbarTitle by mutableStateOf("")
    private var departureArrivalText by mutableStateOf("")
    private var departureArrivalTextContentDescription by mutableStateOf("")
    private var pointsOfInterest by mutableStateOf(listOf<PointOfInterest>())

    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = toolbarTitle,
            onNavigationClick = { findNavController().navigateUp() }
        ) {
            SelectPoiScreen(
                departureArrivalText = departureArrivalText,
                departureArrivalTextContentDescription = departureArrivalTextContentDescription,
                pois = pointsOfInterest,
                onPoiSelected = { destinationClickListener(it) }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The site id is stored on the view model before loadPois is called, so it is already set
        // when loading begins.
        viewModel.selectedSiteId = selectPoiFragmentArgs.siteId
        viewModel.loadPois(selectPoiFragmentArgs.siteId, selectPoiFragmentArgs.poiCategory.uuid, isDeparture())

        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            pointsOfInterest = state.siteNameToPois.second
            toolbarTitle = getString(
                R.string.select_poi_destination_toolbar_title,
                PoiCategoryViewDataWrapper(selectPoiFragmentArgs.poiCategory).updateName(requireContext()).name,
                state.siteNameToPois.first
            )
            departureArrivalText = getDepartureOrArrivalText()
            // The list size is formatted into the accessibility text, for example 3 for a
            // three-item list.
            departureArrivalTextContentDescription =
                getDepartureOrArrivalContentDescription(state.siteNameToPois.second.size)
        }

        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                SelectPoiViewModel.SelectPoiEvent.NavigateToNext -> {
                    findNavController().navigateSafely(
                        srcFragment = this,
                        directions = if (isDeparture()) {
                            SelectPoiFragmentDirections.actionSelectPoiFragmentToRoadmapFragment(NavigationFrom.Default)
                        } else {
                            SelectPoiFragmentDirections.actionSelectPoiFragmentToDepartureFragment(NavigationFrom.Default)
                        }
                    )
                }
            }
        }
    }

    private fun getDepartureOrArrivalContentDescription(size: Int) =
        if (isDeparture()) {
            getString(R.string.destination_subtitle_departure_content_description, size)
        } else {
            getString(R.string.destination_subtitle_arrival_content_description, size)
        }

    private fun getDepartureOrArrivalText() = if (isDeparture()) {
        getString(R.string.destination_subtitle_departure)
    } else {
        getString(R.string.destination_subtitle_arrival)
    }

    private fun destinationClickListener(pointOfInterest: PointOfInterest) {
        // Only the selection and its mode go to the view model here; navigation waits for its
        // NavigateToNext event.
        viewModel.onDestinationClicked(pointOfInterest, isDeparture())
    }

    /**
     * The mode comes from the navigation arguments and decides the subtitle, the content
     * description and the next destination.
     */
    private fun isDeparture() = selectPoiFragmentArgs.isDeparturePoiSelection
}
