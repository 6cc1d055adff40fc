/*
 * Screen that runs a location search only once location is enabled and location permission is
 * allowed, then shows the result through Compose. Two observable fields, isSearching and
 * currentPlaceName, feed ComposeView and are updated from the view model's view states. A Loading
 * state shows the search, NoLongerOnSite shows a place name with two choices, and StillOnSite goes
 * straight on to setup. The ChangePlace event from the view model leads to place selection.
 * permissionRequester must be set in onViewCreated before the location check runs.
 */
package com.nordenor.evelity.presentation.scenario.checkuserstillonsite

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.coreui.interfaces.LocationRequestResult
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.presentation.scenario.checkuserstillonsite.CheckUserStillOnSiteViewModel.CheckUserStillOnSiteEvent
import com.nordenor.evelity.presentation.scenario.checkuserstillonsite.CheckUserStillOnSiteViewModel.CheckUserStillOnSiteViewState

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CheckUserStillOnSiteFragment : BaseFragmentLegacy(), LocationRequestResult {

    /**
     * Created through Koin and tied to this fragment.
     */
    private val viewModel: CheckUserStillOnSiteViewModel by viewModel()

    /**
     * Resolved in [onViewCreated] with the hosting activity as parameter.
     */
    private lateinit var permissionRequester: PermissionRequester

    /**
     * Resolved from Koin on first use; the synchronized lazy makes concurrent first calls share
     * one instance.
     */
    private val permissionChecker: PermissionChecker
        by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { this.get() }
    /**
     * Compose state, so each write recomposes ComposeView with the new place name.
     */
    private var currentPlaceName: String by mutableStateOf("")
    /**
     * Starts true so the searching UI shows before any view state arrives.
     */
    private var isSearching: Boolean by mutableStateOf(true)

    @Composable
    override fun ComposeView() {
        // "Change place" goes through the view model, which answers with a ChangePlace event;
        // "ignore" navigates to setup directly, like StillOnSite does.
        CheckUserStillOnSiteScreen(
            isSearching = isSearching,
            currentPlaceName = currentPlaceName,
            onChangePlaceClick = { viewModel.changePlace() },
            onIgnoreClick = ::continueNavigationToHome
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before checkLocationEnabledThenPermissionAllowed runs, since reading
        // the lateinit field unset throws.
        permissionRequester = getInScope(PermissionRequester::class) {
            parametersOf(requireActivity())
        }

        // Collection is tied to viewLifecycleOwner rather than to the fragment itself.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            when (viewState) {
                CheckUserStillOnSiteViewState.Loading -> isSearching = true
                is CheckUserStillOnSiteViewState.NoLongerOnSite -> {
                    isSearching = false
                    currentPlaceName = viewState.placeName
                }

                // Nothing is shown for this state; the user moves on to setup at once.
                CheckUserStillOnSiteViewState.StillOnSite -> continueNavigationToHome()
            }
        }

        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) { scopeEvent ->
            when (scopeEvent) {
                CheckUserStillOnSiteEvent.ChangePlace -> changePlace()
            }
        }

        // Called after both collectors are registered, so states and events triggered by
        // viewModel.start() have a receiver.
        checkLocationEnabledThenPermissionAllowed()
    }

    // -----------------------------
    // Location Permission Request
    // -----------------------------

    private fun checkLocationEnabledThenPermissionAllowed() {
        val isLocationEnabled = permissionChecker.isLocationEnabled()
        // When location is off, only enabling is requested; onLocationEnabled comes back here once
        // it is on, and the search starts only after permission is allowed.
        if (isLocationEnabled.not()) {
            permissionRequester.requestLocationEnabling()
        } else {
            // This callback is the only place viewModel.start() is called, so the search never
            // begins without location and permission.
            permissionRequester.requestLocationPermission(onLocationEnabledAndPermissionAllowed = { viewModel.start() })
        }
    }

    /**
     * Re-runs the full check instead of assuming success, so permission is still requested once
     * location is on.
     */
    override fun onLocationEnabled() {
        checkLocationEnabledThenPermissionAllowed()
    }

    // -----------------------------
    // Navigation to Next Step
    // -----------------------------

    private fun continueNavigationToHome() {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = CheckUserStillOnSiteFragmentDirections.actionCheckUserStillOnSiteFragmentToSetupFragment()
        )
    }

    private fun changePlace() {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = CheckUserStillOnSiteFragmentDirections.actionCheckUserStillOnSiteFragmentToPlaceFragment()
        )
    }

}
