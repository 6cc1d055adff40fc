/*
 * Runs the onboarding step that asks for Bluetooth access and then moves on to the data privacy
 * step. The compose screen's authorization callback starts a chain. On Android S and later, the
 * runtime connect and scan permissions are requested first. Then, if Bluetooth is off, the
 * injected requester asks to turn it on, and finally navigation fires. The requester is resolved
 * in onViewCreated, so the chain relies on the view having been created before the callback runs.
 */
package com.nordenor.evelity.onboarding.presentation.bluetoothpermission

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragment
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.permissionx.guolindev.PermissionX
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class OnboardingBluetoothPermissionFragment : BaseFragment() {
    /**
     * Resolved in onViewCreated with the hosting activity as its parameter; because it is
     * lateinit, reading it any earlier throws.
     */
    private lateinit var permissionRequester: PermissionRequester
    private val permissionChecker: PermissionChecker by inject()

    @Composable
    override fun ComposeView() {
        OnboardingBluetoothPermissionScreen(
            onBluetoothPermissionAuthorized = { checkBluetoothPermissionAllowed() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionRequester = getInScope(PermissionRequester::class) { parametersOf(requireActivity()) }
    }

    private fun checkBluetoothPermissionAllowed() {
        // From Android S, the user need to give the app permission to use the bluetooth
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionX.init(requireActivity())
                .permissions(
                    listOf(
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_SCAN
                    )
                )
                .onForwardToSettings { scope, deniedList ->
                    scope.showForwardToSettingsDialog(
                        deniedList,
                        getString(R.string.onboarding_bluetooth_authorization_permission_warning_dialog),
                        getString(R.string.all_ok),
                        getString(R.string.all_cancel)
                    )
                }
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        // If any permission is denied, the flow ends without feedback and the user
                        // stays on this screen.
                        checkBluetoothEnabled()
                    }
                }
        } else {
            // Below Android S these Bluetooth permissions are not runtime permissions, so the
            // enabled check runs directly.
            checkBluetoothEnabled()
        }
    }

    private fun checkBluetoothEnabled() {
        if (!permissionChecker.isBluetoothEnabled()) {
            // When Bluetooth is off, navigation depends on the requester invoking this callback.
            permissionRequester.requestBluetoothEnabling { onBluetoothPermissionAuthorized() }
        } else {
            onBluetoothPermissionAuthorized()
        }
    }

    private fun onBluetoothPermissionAuthorized() {
        findNavController().navigateSafely(
            this,
            OnboardingBluetoothPermissionFragmentDirections.actionOnboardingBluetoothPermissionToDataPrivacy()
        )
    }
}
