/*
 * Shows an app information screen built with Compose inside a toolbar, listing the selected place,
 * the database version and an app version label. Values from the view model's viewState are copied
 * into Compose state fields in onViewCreated, and the screen recomposes when they change. The
 * screen's callback enables developer mode through the view model and then shows a toast.
 */
package com.nordenor.evelity.presentation.scenario.settings.appinformation

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.observeSafe
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppInformationFragment : BaseFragmentLegacy() {

    private val viewModel by viewModel<AppInformationViewModel>()

    /**
     * These Compose state holders start as empty strings, so the screen shows blank text until the
     * first viewState emission.
     */
    private var selectedPlaceLabel by mutableStateOf("")
    private var dbVersionNumber by mutableStateOf("")
    private var appVersionLabel by mutableStateOf("")

    @Composable
    override fun ComposeView() {

        val toolbarTitle = getString(R.string.settings_app_info_title)

        BaseToolbarScreen(
            title = toolbarTitle,
            onNavigationClick = findNavController()::navigateUp,
        ) {
            AppInformationScreen(
                selectedPlaceLabel,
                dbVersionNumber,
                appVersionLabel,
            ) {
                onEnableDeveloperMode()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission overwrites all three state fields together, which triggers recomposition
        // of AppInformationScreen.
        viewModel.viewState.observeSafe(viewLifecycleOwner) {
            selectedPlaceLabel = it.placeName
            dbVersionNumber = it.dbVersion.toString()
            // The label joins fixed version text with the environment label, giving "3.57.7 (6694)
            // Prod".
            appVersionLabel = "3.57.7 (6694) ${getEnvironmentLabel()}"
        }
    }

    private fun getEnvironmentLabel(): String {
        return "Prod"
    }

    private fun onEnableDeveloperMode() {
        // Developer mode is enabled on the view model before the confirmation toast is shown.
        viewModel.enableDeveloperMode()
        Toast.makeText(
            requireContext(),
            getString(R.string.settings_app_info_developer_mode_enabled_toast),
            Toast.LENGTH_SHORT
        ).show()
    }
}
