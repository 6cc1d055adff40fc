/*
 * Shows the home screen as Compose UI inside a toolbar and wires its buttons, search field and
 * result list to HomeViewModel. Three Compose state fields hold the title, results and history
 * flag, and the view-state collector overwrites them so the screen recomposes with new values.
 * Navigation and resume-route requests arrive on a separate event flow. onViewCreated runs
 * initViewModel, which registers both collectors before calling viewModel.start(). Button taps
 * navigate directly, while search input and result taps are handed to the view model.
 */
package com.nordenor.evelity.presentation.scenario.home

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.domain.model.NavigationFrom
import com.nordenor.evelity.presentation.MainActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class HomeFragment : BaseFragmentLegacy() {

    internal val viewModel: HomeViewModel by viewModel()
    private val dialogComponent: DialogComponent by inject()
    /**
     * Assigned in onViewCreated from a scoped lookup that is given the hosting activity as its
     * parameter; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionRequester: PermissionRequester

    private val homeFragmentArgs: HomeFragmentArgs by navArgs()

    /**
     * Held as Compose state so writes from the view-state collector recompose BaseToolbarScreen;
     * stays empty until a state carries a place with a displayable title.
     */
    private var toolbarTitle by mutableStateOf("")
    private var searchResults by mutableStateOf(emptyList<SearchResult>())
    /**
     * True when searchResults came from history rather than from a typed query; it is written
     * alongside searchResults in each branch of the collector.
     */
    private var areResultsFromHistory by mutableStateOf(false)

    @Composable
    override fun ComposeView() {
        return BaseToolbarScreen(
            title = toolbarTitle,
            hasNavigation = false
        ) {
            HomeScreen(
                onDestinationsClick = ::onDestinationsClick,
                onFavoritesClick = ::onFavoritesClick,
                onHelpPointClick = ::onHelpPointClick,
                onSearchQueryChange = ::onSearchQueryChange,
                areResultsFromHistory = areResultsFromHistory,
                searchResults = searchResults,
                onSearchResultClick = ::onSearchResultClick
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved here rather than at construction because it needs requireActivity(), which
        // throws when the fragment is not attached.
        permissionRequester = getInScope(PermissionRequester::class) { parametersOf(requireActivity()) }
        // The casts that follow assume the host is MainActivity and also implements AppContainer;
        // any other host throws ClassCastException.
        initViewModel()
        (activity as AppContainer).showBottomNavigationBar()
        (activity as MainActivity).fetchIfToursAreAvailable()
        (activity as MainActivity).resetHomeIcon()
    }

    private fun initViewModel() {
        // The let keeps the current toolbar title when the state has no place or the place yields
        // no title, so a null never blanks a title already shown.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            viewState.place?.displayPlaceTitle()?.let { newTitle ->
                toolbarTitle = newTitle
            }
            // Covers both result states; each branch sets the history flag and the list together,
            // so HomeScreen gets both values from the same state.
            when (val searchResultState = viewState.searchResultState) {
                is HomeViewModel.SearchResultState.SearchResults -> {
                    areResultsFromHistory = false
                    searchResults = searchResultState.searchResults
                }

                is HomeViewModel.SearchResultState.SearchResultsFromHistory -> {
                    areResultsFromHistory = true
                    searchResults = searchResultState.searchResults
                }
            }
        }

        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                is HomeViewModel.HomeEvent.NavigateToDeparture ->
                    findNavController().navigateSafely(
                        this@HomeFragment,
                        HomeFragmentDirections.actionHomeFragmentToDepartureFragment(
                            NavigationFrom.Resumed
                        )
                    )
                is HomeViewModel.HomeEvent.ResumeRoute ->
                    // The resume dialog is only offered when the app has just started
                    if (homeFragmentArgs.isStartup) {
                        // Declining clears the roadmap history and accepting starts a roadmap for
                        // the event's poi; the poi and site labels follow the named lambdas as
                        // positional arguments.
                        dialogComponent.displayResumeRouteDialog(
                            context = requireContext(),
                            doNotResumeAction = {
                                viewModel.cleanRoadmapHistory()
                            },
                            resumeAction = {
                                viewModel.startRoadmapForPoi(event.poi)
                            },
                            event.poi.label,
                            event.site.label
                        )
                    }
            }
        }
        // Called last, once both the view-state and event collectors are registered.
        viewModel.start()
    }

    internal fun onSearchQueryChange(query: String) {
        // Each change is forwarded exactly as typed, with no trimming or filtering done here.
        viewModel.retrievePoiAccordingQuery(query)
    }

    internal fun onSearchResultClick(result: SearchResult) {
        viewModel.onDestinationClicked(result)
    }

    /**
     * This handler and the two after it navigate straight away without going through the view
     * model.
     */
    internal fun onDestinationsClick() {
        findNavController().navigateSafely(
            this@HomeFragment,
            HomeFragmentDirections.actionHomeFragmentToSiteFragment()
        )
    }

    internal fun onFavoritesClick() {
        findNavController().navigateSafely(
            this@HomeFragment,
            HomeFragmentDirections.actionHomeFragmentToFavoritesFragment()
        )
    }

    internal fun onHelpPointClick() {
        findNavController().navigateSafely(
            this@HomeFragment,
            HomeFragmentDirections.actionHomeFragmentToPoiHelpFragment()
        )
    }
}
