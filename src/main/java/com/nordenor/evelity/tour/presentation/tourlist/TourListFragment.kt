/*
 * Shows a list of tours in a Compose screen hosted by a fragment and opens a tour's detail screen
 * when one is tapped. Once the view exists, onViewCreated starts collecting the view model's
 * state, and each emission replaces tourList, which causes TourListScreen to recompose with the
 * new tours.
 */
package com.nordenor.evelity.tour.presentation.tourlist

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.tour.core.model.Tour
import org.koin.androidx.viewmodel.ext.android.viewModel

class TourListFragment : BaseFragmentLegacy() {
    private val viewModel: TourListViewModel by viewModel()

    /**
     * Held as Compose snapshot state, so assigning a new list from the state collector recomposes
     * ComposeView. It stays empty until the first emission arrives.
     */
    private var tourList by mutableStateOf(emptyList<Tour>())

    @Composable
    override fun ComposeView() {
        TourListScreen(
            onNavigationClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
            toolbarContentDescription = "",
            tours = tourList,
            onClick = ::navigateToTourDetail
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is scoped to viewLifecycleOwner rather than to the fragment itself.
        viewModel.viewState.collectOnLifecycle(
            viewLifecycleOwner
        ) { state ->
            state.tourList.also { tourList = it }
        }
    }

    /**
     * The tapped tour travels as a navigation argument built by the generated directions.
     */
    private fun navigateToTourDetail(tour: Tour) {
        findNavController().navigateSafely(
            this,
            TourListFragmentDirections.actionTourListFragmentToTourDetailFragment(tour)
        )
    }
}
