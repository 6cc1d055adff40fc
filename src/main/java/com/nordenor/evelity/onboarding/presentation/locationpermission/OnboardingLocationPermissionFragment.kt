/*
 * Shows the onboarding location step and moves on to the Bluetooth permission step once device
 * location is on and the location permission is granted. The screen callback and onLocationEnabled
 * both enter checkLocationEnabledThenPermissionAllowed, which first asks to enable location and
 * asks for the permission only when location is already on. permissionRequester is assigned in
 * onViewCreated, so that check must not run before the view exists.
 */
package com.nordenor.evelity.onboarding.presentation.locationpermission

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.BaseFragment
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.coreui.interfaces.LocationRequestResult
import com.nordenor.evelity.domain.boundary.PermissionRequester

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class OnboardingLocationPermissionFragment :
    BaseFragment(),
    LocationRequestResult {

    private val permissionChecker: PermissionChecker by inject()
    /**
     * Built in onViewCreated with the hosting activity as its parameter; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionRequester: PermissionRequester

    @Composable
    override fun ComposeView() {
        OnboardingLocationPermissionScreen(
            onLocationPermissionAuthorized = ::checkLocationEnabledThenPermissionAllowed
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionRequester = getInScope(PermissionRequester::class) { parametersOf(requireActivity()) }
    }

    override fun onLocationEnabled() {
        // Re-runs the check, so that the permission request follows once location is on.
        checkLocationEnabledThenPermissionAllowed()
    }

    fun checkLocationEnabledThenPermissionAllowed() {
        val isLocationEnabled = permissionChecker.isLocationEnabled()
        if (!isLocationEnabled) {
            permissionRequester.requestLocationEnabling()
        } else {
            // The callback runs only after the requester reports location enabled and permission
            // allowed.
            permissionRequester.requestLocationPermission(onLocationEnabledAndPermissionAllowed = {
                onLocationPermissionAuthorized()
            })
        }
    }

    private fun onLocationPermissionAuthorized() {
        // navigateSafely is given this fragment along with the directions.
        findNavController().navigateSafely(
            this,
            OnboardingLocationPermissionFragmentDirections.actionOnboardingLocationPermissionToBluetoothPermission()
        )
    }
}
