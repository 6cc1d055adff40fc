/*
 * Gates a fragment on the needed permissions. In onCreate it resolves a PermissionRequester bound
 * to the host activity. If permissions are missing it leaves the screen and offers to request
 * them, otherwise it starts location and heading tracking. The checker, providers and dialog
 * component are Koin lazy injections, first resolved when onCreate uses them.
 */
package com.nordenor.evelity.coreui.base.permission

import android.os.Bundle

import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.extensions.getInScope
import com.nordenor.evelity.domain.boundary.HeadingProvider
import com.nordenor.evelity.domain.boundary.LocationProvider
import com.nordenor.evelity.domain.boundary.PermissionRequester

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Base class for permissions checks.
 */
abstract class PermissionConditionedBaseFragment : BaseFragmentLegacy() {

    private val permissionChecker by inject<PermissionChecker>()

    private val locationProvider by inject<LocationProvider>()

    private val headingProvider by inject<HeadingProvider>()

    private val dialogComponent by inject<DialogComponent>()

    /**
     * Only set in onCreate, so any use before then throws.
     */
    private lateinit var permissionRequester: PermissionRequester

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built here rather than at construction because requireActivity needs the fragment to be
        // attached.
        permissionRequester = getInScope<PermissionRequester>(PermissionRequester::class) {
            parametersOf(requireActivity())
        }
        if (!permissionChecker.areNeededPermissionsGranted()) {
            navigateUpBecauseOfPermission()
        } else {
            startLocationProvider()
        }
    }

    private fun navigateUpBecauseOfPermission() {
        // Navigates away first, then shows the dialog, whose action calls requestPermission to
        // start the requests.
        findNavController().navigateUp()
        showPermissionNeededDialog()
    }

    private fun showPermissionNeededDialog() {
        dialogComponent.displayPermissionNeededDialog(requireContext(), ::requestPermission)
    }

    internal fun requestPermission() {
        permissionRequester.requestNeededPermissions()
    }

    private fun startLocationProvider() {
        // Location starts before heading, and the provider receives the requester created in
        // onCreate.
        locationProvider.start(permissionRequester)
        headingProvider.startListening()
    }
}
