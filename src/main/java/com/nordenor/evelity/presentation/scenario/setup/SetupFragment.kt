/*
 * Runs the startup screen that asks the view model whether the database needs updating and reacts
 * to the outcome. onViewCreated resolves the permission requester, clears the error flag and
 * starts the STARTUP check, then collects two flows. View states set Compose-backed flags that
 * SetupScreen reads, or navigate home on success. Events start the location and heading providers,
 * showing a permission dialog first when permissions are missing.
 */
package com.nordenor.evelity.presentation.scenario.setup

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.boundary.HeadingProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.PermissionRequester
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Data importation handling page
 */
class SetupFragment : BaseFragmentLegacy() {

    /**
     * Both flags are Compose state, so setting them from the collectors recomposes SetupScreen;
     * isInError is cleared on Loading so a retry hides the error view, while schemaIsNotSupported
     * is never cleared here.
     */
    private var isInError by mutableStateOf(false)
    private var schemaIsNotSupported by mutableStateOf(false)

    private val viewModel : SetupViewModel by viewModel()
    private val permissionChecker by inject<PermissionChecker>()
    private val dialogComponent by inject<DialogComponent>()
    private val locationProvider by inject<LocationProvider>()
    private val headingProvider by inject<HeadingProvider>()
    /**
     * Assigned in onViewCreated before the event flow is collected, so every event-driven path
     * that reads it runs after the assignment.
     */
    private lateinit var permissionRequester: PermissionRequester

    @Composable
    override fun ComposeView() {
        // The second argument is the retry action; it repeats the same STARTUP check that
        // onViewCreated triggers.
        SetupScreen(
            isInError,
            { viewModel.shouldUpdateDatabase(SetupType.STARTUP) },
            schemaIsNotSupported
        ) { navigateToSelectPlace() }
    }

    private fun navigateToSelectPlace() {
        // Skips navigation once the fragment is detached, since findNavController needs an
        // attached fragment.
        if (isAdded) {
            findNavController().navigateSafely(
                this,
                SetupFragmentDirections.actionSetupFragmentToPlaceFragment()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built with the hosting activity as a parameter, so it is resolved here, where
        // requireActivity() is available.
        permissionRequester = getInScope(PermissionRequester::class) { parametersOf(requireActivity()) }
        showConfigurationLoading()
        viewModel.shouldUpdateDatabase(SetupType.STARTUP)
        // Collected against viewLifecycleOwner, so collection follows the view's lifecycle rather
        // than the fragment's.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) {
            when (it) {
                SetupViewModel.SetupViewState.Loading -> showConfigurationLoading()
                SetupViewModel.SetupViewState.Success -> showConfigurationSuccess()
                SetupViewModel.SetupViewState.Error -> {
                    isInError = true
                }
                SetupViewModel.SetupViewState.SchemaNotSupported -> {
                    schemaIsNotSupported = true
                }
            }
        }
        viewModel.eventsFlow.collectOnLifecycle(viewLifecycleOwner) {
            when (it) {
                is SetupViewModel.SetupEvent.StartLocationProvider -> {
                    // When permissions are missing, confirming the dialog leads to
                    // requestPermission, whose callback starts the providers.
                    if (!permissionChecker.areNeededPermissionsGranted()) {
                        showPermissionNeededDialog()
                    } else {
                        startLocationProvider()
                    }
                }
                else -> {}
            }
        }
    }

    private fun showConfigurationSuccess() {
        // Passes true to the home destination's argument.
        findNavController().navigateSafely(
            this,
            SetupFragmentDirections.actionSetupFragmentToHomeFragment(true)
        )
    }

    private fun showConfigurationLoading() {
        isInError = false
    }

    private fun showPermissionNeededDialog() {
        dialogComponent.displayPermissionNeededDialog(requireContext()) {
            requestPermission()
        }
    }

    private fun requestPermission() {
        permissionRequester.requestNeededPermissions {
            startLocationProvider()
        }
    }
    private fun startLocationProvider() {
        // The location provider receives the requester; heading listening starts straight after.
        locationProvider.start(permissionRequester)
        headingProvider.startListening()
    }
}
