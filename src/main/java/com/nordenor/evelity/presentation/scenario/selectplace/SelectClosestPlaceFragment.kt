/*
 * Shows the list of the closest places and reacts to the view model's state flow. When the view is
 * created, it resolves a PermissionRequester scoped to the activity. It then either asks the user
 * to turn location on or requests ACCESS_FINE_LOCATION, and asks the view model for the current
 * place. Each state the view model emits is either copied into Compose state fields that the
 * screen reads or turned into navigation to setup or to the still-on-site check. Picking a place
 * goes back to the view model, whose PlaceUpdated state then navigates to setup.
 */
package com.nordenor.evelity.presentation.scenario.selectplace

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.composable.ConfigurationError
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.coreui.interfaces.LocationRequestResult
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.permissionx.guolindev.PermissionX
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectClosestPlaceFragment : BaseFragmentLegacy(), LocationRequestResult {
    /**
     * Scoped by Koin to this fragment, so its state flow is the single source for everything
     * below.
     */
    private val viewModel by viewModel<SelectClosestPlaceViewModel>()
    private val permissionChecker by inject<PermissionChecker>()

    /**
     * Assigned in onViewCreated before its first use in checkLocationEnabledThenPermissionAllowed,
     * so that method must not run before the view is created.
     */
    private lateinit var permissionRequester: PermissionRequester

    /**
     * Compose snapshot state: each write from the state collector recomposes ComposeView. A new
     * fragment instance starts again from these defaults until the next emission.
     */
    private var closestPlaces by mutableStateOf(listOf<ClosestPlaceItem>())
    private var isLoading by mutableStateOf(false)
    private var error by mutableStateOf<ConfigurationError?>(null)
    private var authToken by mutableStateOf("")

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            // The view model's getClosestPlaces is passed as the screen's reload action, so it can
            // fetch the list again after an error.
            SelectClosestPlaceScreen(closestPlaces, ::onPlaceSelected, isLoading, error, authToken, viewModel::getClosestPlaces)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The activity is passed as a parameter because requesting location enabling needs an
        // activity rather than this fragment.
        permissionRequester = getInScope(PermissionRequester::class) {
            parametersOf(requireActivity())
        }

        checkLocationEnabledThenPermissionAllowed()

        // Collection is bound to the view lifecycle owner, so emissions only touch Compose state
        // and navigation while a view exists.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                SelectClosestPlaceViewModel.SelectClosestPlaceViewState.Loading -> {
                    // Error is cleared so a previous failure does not stay on screen during a
                    // reload.
                    isLoading = true
                    error = null
                }

                is SelectClosestPlaceViewModel.SelectClosestPlaceViewState.Error -> {
                    isLoading = false
                    // The view model sets isServer only when the exception is recognised as a
                    // server error. Every other failure, including an empty list, shows UNKNOWN.
                    error = if (state.isServer) {
                        ConfigurationError.SERVER
                    } else {
                        ConfigurationError.UNKNOWN
                    }
                }

                is SelectClosestPlaceViewModel.SelectClosestPlaceViewState.Places -> {
                    // The list and token arrive together in one Places state and are always
                    // written together.
                    closestPlaces = state.closestPlaces
                    authToken = state.authToken
                    isLoading = false
                    error = null
                }

                SelectClosestPlaceViewModel.SelectClosestPlaceViewState.PlaceAlreadyConfigured -> {
                    // Already configured and just updated both lead to the same setup destination.
                    navigateToSetup()
                }

                SelectClosestPlaceViewModel.SelectClosestPlaceViewState.CheckUserStillOnSite -> {
                    navigateToCheckUserStillOnSite()
                }

                SelectClosestPlaceViewModel.SelectClosestPlaceViewState.PlaceUpdated -> {
                    navigateToSetup()
                }
            }
        }
    }

    private fun onPlaceSelected(place: String) {
        viewModel.updateCurrentPlace(place)
    }

    private fun navigateToSetup() {
        findNavController().navigateSafely(srcFragment = this, directions = SelectClosestPlaceFragmentDirections.actionPlaceFragmentToSetupFragment())
    }

    private fun navigateToCheckUserStillOnSite()  {
        findNavController().navigateSafely(srcFragment = this, directions = SelectClosestPlaceFragmentDirections.actionPlaceFragmentToCheckUserStillOnSiteFragment())
    }

    /**
     * When location is off, only enabling is requested; the permission request happens later, when
     * onLocationEnabled re-enters this method. The PermissionX result callback ignores the
     * outcome, and retrieveCurrentPlace runs at the end of either branch without waiting for
     * enabling or permission. If location starts off, it therefore runs once now and again after
     * onLocationEnabled.
     */
    private fun checkLocationEnabledThenPermissionAllowed() {
        if (!permissionChecker.isLocationEnabled()) {
            permissionRequester.requestLocationEnabling()
        } else {
            val permissions: List<String> = listOf(ACCESS_FINE_LOCATION)

            PermissionX.init(this)
                .permissions(permissions)
                .onForwardToSettings { scope, deniedList ->
                    val message = getString(R.string.onboarding_location_authorization_permission_warning_dialog)
                    val positiveButton = getString(R.string.all_ok)
                    val negativeButton = getString(R.string.all_cancel)
                    scope.showForwardToSettingsDialog(deniedList, message, positiveButton, negativeButton)
                }
                .request { _, _, _ -> }
        }

        viewModel.retrieveCurrentPlace()
    }

    override fun onLocationEnabled() {
        // Location should now be enabled, so this goes on to ask for the location permission
        checkLocationEnabledThenPermissionAllowed()
    }
}
