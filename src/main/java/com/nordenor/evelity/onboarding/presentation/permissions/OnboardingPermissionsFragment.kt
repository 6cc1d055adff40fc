/*
 * Drives the onboarding permission flow as a chain of checks, each started only when the previous
 * one succeeds. On Android 12 and later it first asks for the Bluetooth connect and scan
 * permissions, then makes sure Bluetooth is on, then location, then the location permission. When
 * the chain completes, it either returns to the settings back stack or moves on to the warning
 * screen. The chain starts from the screen's next button. It needs permissionRequester, which is
 * assigned in onViewCreated, so the button must not be able to fire before that. Turning on
 * location has no callback, so the flow picks up again through onLocationEnabled from
 * LocationRequestResult.
 */
package com.nordenor.evelity.onboarding.presentation.permissions

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.coreui.interfaces.LocationRequestResult
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.onboarding.R as OnboardingR
import com.permissionx.guolindev.PermissionX

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class OnboardingPermissionsFragment : BaseFragmentLegacy(),LocationRequestResult {
    private val onboardingPermissionsFragmentArgs by navArgs<OnboardingPermissionsFragmentArgs>()
    private val permissionChecker: PermissionChecker by inject()
    /**
     * Assigned only in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionRequester: PermissionRequester

    @Composable
    override fun ComposeView() {
        EvelityThemeLegacy {
            OnboardingPermissionsScreen(
                onNextButtonClicked = ::checkPermissionsAllowed,
            )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Resolved with the hosting activity as a parameter, so the Bluetooth and location
        // requests run against that activity.
        permissionRequester = getInScope(PermissionRequester::class) { parametersOf(requireActivity()) }
    }

    private fun checkPermissionsAllowed() {
        // The Bluetooth connect and scan permissions exist only from API 31 (S). On older devices
        // the flow skips straight to the Bluetooth-enabled check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionX
                .init(requireActivity())
                .permissions(listOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN))
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.onboarding_bluetooth_authorization_permission_warning_dialog),
                        getString(R.string.all_ok),
                        getString(R.string.all_cancel),
                    )
                }.request { allGranted, _, _ ->
                    if (allGranted) {
                        checkBluetoothEnabled()
                    }
                }
        } else {
            checkBluetoothEnabled()
        }
    }

    private fun checkBluetoothEnabled() {
        if (!permissionChecker.isBluetoothEnabled()) {
            // The flow moves on to the location steps only through this callback.
            permissionRequester.requestBluetoothEnabling {
                onBluetoothEnabled()
            }
        } else {
            onBluetoothEnabled()
        }
    }

    private fun onBluetoothEnabled() {
        checkLocationEnabledThenPermissionAllowed()
    }

    /**
     * Re-runs the location check once location is on, so the branch that asks for the permission
     * is reached.
     */
    override fun onLocationEnabled() {
        checkLocationEnabledThenPermissionAllowed()
    }

    private fun checkLocationEnabledThenPermissionAllowed() {
        val locationEnabled = permissionChecker.isLocationEnabled()
        if (!locationEnabled) {
            // No callback is passed here, so the flow continues only when onLocationEnabled is
            // called.
            permissionRequester.requestLocationEnabling()
        } else {
            permissionRequester.requestLocationPermission {
                onLocationEnabledAndPermissionAllowed()
            }
        }
    }

    private fun onLocationEnabledAndPermissionAllowed() {
        // When the screen was opened from settings, it pops back past OnboardingFirstStepFragment
        // (inclusive = true). Otherwise it moves forward to the warning screen.
        if (onboardingPermissionsFragmentArgs.isFromSettings) {
            findNavController().popBackStack(OnboardingR.id.OnboardingFirstStepFragment, true)
        } else {
            findNavController().navigateSafely(
                this,
                OnboardingPermissionsFragmentDirections.actionOnboardingPermissionsToWarning(),
            )
        }
    }
}
