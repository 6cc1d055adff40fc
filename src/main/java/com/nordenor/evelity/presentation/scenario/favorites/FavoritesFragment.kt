/*
 * Shows the user's saved favorites under a toolbar and lets them pick, delete or leave. The
 * navigation argument isDeparturePoiSelection is read once per use and decides which list the view
 * model loads, which handler a tap calls and which list a deletion targets. onViewCreated sorts
 * each view state into Compose state and maps view-model events to navigation to the departure or
 * roadmap screen. A long tap opens a confirmation dialog, and only its click listener calls the
 * delete.
 */
package com.nordenor.evelity.presentation.scenario.favorites

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.coreui.extensions.observeSafe
import com.nordenor.evelity.domain.model.Favorite
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.presentation.scenario.roadmap.RoadmapFragmentArgs
import com.nordenor.evelity.utils.favoritesToAlphabetically
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritesFragment : BaseFragmentLegacy() {

    private val viewModel: FavoritesViewModel by viewModel()
    private val dialogComponent: DialogComponent by inject()
    private val favoritesNavArgs: FavoritesFragmentArgs by navArgs()
    /**
     * Compose snapshot state, so each assignment from the view-state observer recomposes
     * FavoritesScreen with the new list.
     */
    private var favorites by mutableStateOf<List<Favorite>>(emptyList())

    @Composable
    override fun ComposeView() {
        val title = getString(com.nordenor.evelity.coreui.R.string.favorites_title)
        BaseToolbarScreen(
            title = title,
            onNavigationClick = {
                if (isAdded) {
                    findNavController().navigateUp()
                }
            },
        ) {
            // The flag decides how the screen treats the list, and the two callbacks are passed as
            // references to the handlers below.
            FavoritesScreen(
                favorites,
                isDeparture(),
                ::onFavoriteClick,
                ::onFavoriteLongClick,
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.viewState.observeSafe(viewLifecycleOwner) { viewState ->
            favorites = viewState.favorites.favoritesToAlphabetically()
        }
        viewModel.eventsFlow.collectOnLifecycle(
            viewLifecycleOwner,
        ) { event ->
            when (event) {
                FavoritesViewModel.FavoriteEvent.NavigateToDeparture -> {
                    // navigateSafely is given this fragment as well as the generated action,
                    // unlike the roadmap branch below.
                    findNavController()
                        .navigateSafely(
                            this,
                            FavoritesFragmentDirections.actionFavoritesFragmentToDepartureFragment(
                                NavigationFrom.Favorite,
                            ),
                        )
                }
                FavoritesViewModel.FavoriteEvent.NavigateToRoadmap -> {
                    // Navigates by destination id, with the argument bundle built by hand from
                    // RoadmapFragmentArgs instead of a generated direction.
                    findNavController().navigate(R.id.roadmapFragment, RoadmapFragmentArgs(NavigationFrom.Favorite).toBundle())
                }
            }
        }
        // The list is requested on each view creation, including when the view is rebuilt after
        // returning from the back stack.
        viewModel.getFavoritesList(isDeparture())
    }
    private fun onFavoriteClick(pointOfInterest: PointOfInterest) {
        // Reads the same flag as isDeparture, so a tap is a departure pick exactly when the list
        // was loaded as departure favorites.
        if (favoritesNavArgs.isDeparturePoiSelection) {
            viewModel.onDepartureClicked(pointOfInterest)
        } else {
            viewModel.onDestinationClicked(pointOfInterest)
        }
    }

    private fun onFavoriteLongClick(favorite: Favorite) {
        // The dialog hands its chosen value to the listener, which deletes it together with the
        // same departure flag used to load the list.
        dialogComponent.displayDeleteFavoritesDialog(
            activity = requireActivity(),
            clickListener = { viewModel.deleteFavorites(it, isDeparture()) },
            favorite = favorite,
        )
    }

    private fun isDeparture(): Boolean {
        return favoritesNavArgs.isDeparturePoiSelection
    }
}
