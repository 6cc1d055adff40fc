/*
 * Shows the geolocated contents attached to a point of interest received as a navigation argument,
 * or goes straight to the detail screen when that point has exactly one content. The Compose state
 * fields hold the toolbar texts, the list and an auth token, and ComposeView reads them, so
 * assigning any of them redraws the screen. onViewCreated fills the fields from the arguments,
 * then subscribes to the view model's state for the token and calls start.
 */
package com.nordenor.evelity.geolocatedcontent.presentation.list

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
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.model.GeoLocatedContent
import org.koin.androidx.viewmodel.ext.android.viewModel

class GeoLocatedContentListFragment : BaseFragmentLegacy() {

    private val viewModel: GeoLocatedContentListViewModel by viewModel()
    private val geoLocatedContentListFragmentArgs by navArgs<GeoLocatedContentListFragmentArgs>()

    /**
     * These Compose state fields start empty and keep those values when the single-content branch
     * navigates away.
     */
    private var toolbarTitle by mutableStateOf("")
    private var toolbarContentDescription by mutableStateOf("")
    private var geoLocatedContentList by mutableStateOf(listOf<GeoLocatedContent>())
    private var authToken by mutableStateOf("")

    @Composable
    override fun ComposeView() {
        GeoLocatedContentList(
            toolbarTitle = toolbarTitle,
            onNavigationClick = {if (isAdded) findNavController().navigateUp()},
            toolbarContentDescription = toolbarContentDescription,
            geoLocatedContents = geoLocatedContentList,
            onClick = ::navigateToGeoLocatedContentDetail,
            authToken = authToken
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(geoLocatedContentListFragmentArgs.pointOfInterest) {
            // With exactly one content, the detail screen opens directly and the list and toolbar
            // stay unset. An empty list falls through to the else branch and is shown with a count
            // of 0.
            if (geoLocatedContents.size == 1) {
                findNavController().navigateSafely(this@GeoLocatedContentListFragment,
                    GeoLocatedContentListFragmentDirections.actionNavigationFragmentToGeoLocatedContentDetailFragment(
                        geoLocatedContent = geoLocatedContents.first()
                    )
                )
            } else {
                geoLocatedContentList = geoLocatedContents
                setUpToolBar(this.label,geoLocatedContents.size)
            }
        }
        // Each emitted state replaces the token that the list composable receives.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            authToken = state.authToken
        }
        viewModel.start()
    }

    /**
     * For example, with poiName "Harbour" and listSize 3, the plural form for 3 is chosen and
     * formatted with "Harbour" and 3 as arguments.
     */
    private fun setUpToolBar(poiName: String, listSize: Int) {
        toolbarTitle = getString(R.string.geolocated_content_list_title,poiName)
        toolbarContentDescription = requireContext().resources.getQuantityString(
            R.plurals.geolocated_content_list_title_content_description,
            listSize,
            poiName,
            listSize,
        )
    }

    /**
     * Uses the list-to-detail action, not the action that onViewCreated uses for the
     * single-content case.
     */
    private fun navigateToGeoLocatedContentDetail(geoLocatedContent: GeoLocatedContent) {
        findNavController().navigateSafely(this,
            GeoLocatedContentListFragmentDirections.actionGeoLocatedContentListFragmentToGeoLocatedContentDetailFragment(
                geoLocatedContent = geoLocatedContent
            )
        )
    }
}
