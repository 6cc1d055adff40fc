/*
 * Shows a place-selection settings screen. Its Compose content reads fragment-held state fields,
 * and those fields are updated by collecting the view model's view state. On view creation the
 * fragment resolves a permission requester tied to the activity. It then either asks for location
 * to be turned on or requests fine location permission, and in both cases asks the view model to
 * load places. When location is later enabled, the callback runs the same check again, so place
 * loading can start more than once. A Restart event from the view model relaunches the whole
 * process.
 */
package com.nordenor.evelity.presentation.scenario.settings.place

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.jakewharton.processphoenix.ProcessPhoenix
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.composable.ConfigurationError
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.interfaces.LocationRequestResult
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.place.PlaceDistance
import com.permissionx.guolindev.PermissionX
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.collections.emptyList

/**
 * Settings screen that lets the user choose a place.
 * It displays a loader while the places are loading and an error if the loading failed.
 */
class SettingsPlaceFragment : BaseFragmentLegacy(), LocationRequestResult {

    // ViewModel
    private val viewModel: SettingsPlaceViewModel by viewModel()

    // Dependency
    private val permissionChecker: PermissionChecker by inject()
    /**
     * Assigned in onViewCreated before the location check runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionRequester: PermissionRequester

    // Compose variable
    private var placeDistanceList by mutableStateOf<List<PlaceDistance>>(emptyList())
    private var selectedPlace by mutableStateOf<Place?>(null)
    /**
     * Starts true so the loader shows until the first found, not-found or server-error state
     * arrives.
     */
    private var displayLoader by mutableStateOf(true)
    private var error by mutableStateOf<ConfigurationError?>(null)
    /**
     * Stays empty until a PlaceFound state sets it to the selected place's label.
     */
    private var toolbarTitle by mutableStateOf("")

    @Composable
    override fun ComposeView() {
        // Back navigation is guarded by isAdded so a late click after the fragment is detached
        // does not reach findNavController.
        BaseToolbarScreen(
            title = toolbarTitle,
            hasNavigation = true,
            onNavigationClick = {
                if (isAdded) findNavController().navigateUp()
            },
        ) {
            // Retry calls getPlace directly and skips the location and permission check.
            SelectPlaceSetting(
                placeDistance = placeDistanceList,
                place = selectedPlace,
                onPlaceClicked = { place -> viewModel.onPlaceClicked(place) },
                displayLoader = displayLoader,
                error = error,
                onRetryClicked = { viewModel.getPlace() },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Init
        permissionRequester = getInScope(PermissionRequester::class) { parametersOf(requireActivity()) }

        // Must run after permissionRequester is assigned, because the check may call it.
        checkLocationEnabledThenPermissionAllowed()

        // ViewState
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is SettingsPlaceViewModel.SettingsPlaceViewState.PlaceFound -> {
                    error = null
                    displayLoader = false
                    // The pair holds the selected place first and the places with their distances
                    // second.
                    placeDistanceList = viewState.selectedPlaceAndPlaceList.second
                    selectedPlace = viewState.selectedPlaceAndPlaceList.first
                    toolbarTitle = viewState.selectedPlaceAndPlaceList.first.label
                }
                // Loading clears the error but leaves the last place list and selection as they
                // were.
                SettingsPlaceViewModel.SettingsPlaceViewState.PlaceLoading -> {
                    error = null
                    displayLoader = true
                }
                // Both failure states keep the previous list and differ only in which
                // ConfigurationError is shown.
                SettingsPlaceViewModel.SettingsPlaceViewState.NoPlaceFound -> {
                    displayLoader = false
                    error = ConfigurationError.UNKNOWN
                }
                SettingsPlaceViewModel.SettingsPlaceViewState.ServerError -> {
                    displayLoader = false
                    error = ConfigurationError.SERVER
                }
            }
        }

        // Events
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { event ->
            when (event) {
                // Restarts the app process, so all in-memory state is dropped.
                SettingsPlaceViewModel.SettingsPlaceEvent.Restart -> ProcessPhoenix.triggerRebirth(requireContext())
            }
        }
    }

    /**
     * If location is off, it asks for location to be enabled; otherwise it requests fine location
     * permission.
     */
    private fun checkLocationEnabledThenPermissionAllowed() {
        if (!permissionChecker.isLocationEnabled()) {
            permissionRequester.requestLocationEnabling()
        } else {
            val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION)
            // The request's result callback does nothing, so the place loading below does not wait
            // for the user's answer.
            PermissionX.init(this)
                .permissions(permissions)
                .onForwardToSettings { scope, deniedList ->
                    val message = getString(com.nordenor.evelity.coreui.R.string.onboarding_location_authorization_permission_warning_dialog)
                    val ok = getString(com.nordenor.evelity.coreui.R.string.all_ok)
                    val cancel = getString(com.nordenor.evelity.coreui.R.string.all_cancel)
                    // PermissionX calls this when the permission can only be granted from system
                    // settings, and the dialog offers to send the user there.
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        message,
                        ok,
                        cancel
                    )
                }
                .request { _, _, _ -> }
        }
        // Runs after either branch, so places are requested even while location is still disabled.
        viewModel.getPlace()
    }

    /**
     * Called once location is turned on; the repeated check now takes the permission branch and
     * calls getPlace again.
     */
    override fun onLocationEnabled() {
        checkLocationEnabledThenPermissionAllowed()
    }
}
