/*
 * Shows a screen for picking a site before choosing a departure or arrival point of interest,
 * drawn in Compose from state properties the fragment holds. onViewCreated collects the view
 * model's view state. A SitesFound result is copied into those mutableStateOf properties, which
 * recomposes ComposeView, while a OneSiteFound result skips the list and navigates straight to the
 * category step. A tap on a site and the single-site shortcut both navigate with the site id and
 * the departure flag read from the navigation arguments, so the next screen knows which end of the
 * trip is being picked.
 */
package com.nordenor.evelity.presentation.scenario.site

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
import com.nordenor.evelity.domain.model.Site
import com.nordenor.evelity.presentation.scenario.site.SiteViewModel.SiteViewState.OneSiteFound
import com.nordenor.evelity.presentation.scenario.site.SiteViewModel.SiteViewState.SitesFound
import org.koin.androidx.viewmodel.ext.android.viewModel

class SiteFragment : BaseFragmentLegacy() {

    /**
     * Each of these fields is Compose state, so assigning it from the state collector redraws
     * ComposeView; the empty defaults show until the first SitesFound arrives.
     */
    private var toolbarTitle by mutableStateOf("")
    private var departureArrivalText by mutableStateOf("")
    private var departureArrivalTextContentDescription by mutableStateOf("")
    private var sites by mutableStateOf(listOf<Site>())
    /**
     * Stays null until a SitesFound state supplies a current site id; it is handed to the screen
     * as is.
     */
    private var currentSiteId by mutableStateOf<Int?>(null)
    private val siteFragmentArgs: SiteFragmentArgs by navArgs()
    private val viewModel: SiteViewModel by viewModel()

    @Composable
    override fun ComposeView() {
        // The navigation arrow only pops this destination off the back stack, with no state
        // change.
        BaseToolbarScreen(title = toolbarTitle,
            onNavigationClick = { findNavController().navigateUp() }) {
            SelectSiteScreen(
                departureArrivalText = departureArrivalText,
                departureArrivalTextContentDescription = departureArrivalTextContentDescription,
                sites = sites,
                onSiteClicked = ::onSiteClicked,
                currentSiteId = currentSiteId
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is SitesFound -> {
                    // The title uses the first site's description and falls back to the generic
                    // resource title when the list is empty or that description is null.
                    toolbarTitle =
                        viewState.sites.firstOrNull()?.description ?: getString(R.string.site_toolbar_title)
                    departureArrivalText = getDepartureOrArrivalText()
                    // The site count is formatted into the accessibility text, so a list of three
                    // sites gives a description built with 3.
                    departureArrivalTextContentDescription = getDepartureOrArrivalContentDescription(viewState.sites.size)
                    sites = viewState.sites
                    currentSiteId = viewState.currentSiteId
                    // Called on every SitesFound emission, and only after all the fields above
                    // have been set from it.
                    viewModel.getCurrentSite()
                }

                // A single site skips the selection screen
                is OneSiteFound -> navigateDirectlyToCategory(viewState.site.id)
            }
        }
    }

    /**
     * A false flag, including the default when no argument was passed, selects the arrival
     * subtitle.
     */
    private fun getDepartureOrArrivalText(): String {
        return if (isDeparture())
            getString(R.string.select_sites_subtitle_departure)
        else
            getString(R.string.select_sites_subtitle_arrival)
    }

    private fun getDepartureOrArrivalContentDescription(size: Int): String {
        return if (isDeparture())
            getString(R.string.select_sites_subtitle_departure_content_description, size)
        else
            getString(R.string.select_sites_subtitle_arrival_content_description, size)
    }

    /**
     * Public so it can serve as the screen's click callback; the departure flag is forwarded
     * unchanged to the category screen.
     */
    fun onSiteClicked(siteId: Int) {
        findNavController().navigateSafely(
            this,
            SiteFragmentDirections.actionSitesFragmentToSelectPoiCategoryFragment(
                siteId = siteId,
                isDeparturePoiSelection = siteFragmentArgs.isDeparturePoiSelection
            )
        )
    }

    /**
     * Uses a different navigation action from onSiteClicked but passes the same two arguments.
     */
    private fun navigateDirectlyToCategory(siteId: Int) {
        findNavController().navigateSafely(
            this,
            SiteFragmentDirections.actionOnlyOneSiteToActionSitesFragmentToSelectPoiCategoryFragment(
                siteId = siteId,
                isDeparturePoiSelection = siteFragmentArgs.isDeparturePoiSelection
            )
        )
    }

    private fun isDeparture() = siteFragmentArgs.isDeparturePoiSelection
}
