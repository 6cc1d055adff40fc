/*
 * Developer settings screen whose fragment copies the view model's state into Compose state
 * fields, renders them in a toolbar screen, and sends each user action back to the view model
 * instead of changing the fields itself. Data flows one way: each viewState emission overwrites
 * the fields, Compose recomposes, and clicks call view model setters whose outcome arrives as the
 * next emission. The KML file picker is registered in onCreate, before the view exists. Its result
 * takes persistent read access to the chosen document before the URI string is stored.
 */
package com.nordenor.evelity.presentation.scenario.settings.developer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.Site
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesDeveloperFragment : BaseFragmentLegacy() {

    private val viewModel: PreferencesDeveloperViewModel by viewModel()

    /**
     * These fields are Compose snapshot state, so assignments made by the state collector trigger
     * recomposition of ComposeView. They are written only in that collector.
     */
    private var isDeveloperModeEnabled by mutableStateOf(false)
    private var isSimulatorEnabled by mutableStateOf(false)
    private var isSimulatorKmlHeadingsEnabled by mutableStateOf(false)
    private var simulatorLocationsDelay by mutableStateOf(0)
    private var kmlFilePath by mutableStateOf("")
    private var currentPlaceParameters by mutableStateOf<PlaceParameters?>(null)
    private var sites by mutableStateOf<List<Site>>(emptyList())

    private lateinit var registeredActivity: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered while the fragment is being created, as the Activity Result
        // API requires, and is later launched by onKmlFileClick.
        registeredActivity = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                // A cancelled picker or a missing data URI leaves the stored path unchanged.
                result?.data?.data?.let { uri ->
                    // Grant Read Permission
                    val takeFlags: Int = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    // The persistable grant keeps the document readable after the app restarts, so
                    // the stored URI string stays usable later. Only read access is requested.
                    requireContext().contentResolver.takePersistableUriPermission(uri, takeFlags)

                    viewModel.setSimulatorKmlFilePath(uri.toString())
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is bound to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // emission replaces all seven fields together.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { currentState ->
            isDeveloperModeEnabled = currentState.isDeveloperModeEnabled
            isSimulatorEnabled = currentState.isLocationSimulatorEnabled
            isSimulatorKmlHeadingsEnabled = currentState.isSimulatorKmlHeadingsEnabled
            simulatorLocationsDelay = currentState.simulatorLocationsDelay
            kmlFilePath = currentState.simulatorKmlFilePath
            currentPlaceParameters = currentState.currentPlaceParameters
            sites = currentState.sites
        }

        // Start runs after the collector is attached, so the first state it produces is seen.
        viewModel.start()
    }


    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = getString(R.string.settings_preferences_developer_label),
            onNavigationClick = ::navigateUp,
        ) {
            PreferencesDeveloperScreen(
                isDeveloperModeEnabled = isDeveloperModeEnabled,
                onDeveloperModeEnabledClick = ::switchDeveloperModeEnablingState,
                isSimulatorEnabled = isSimulatorEnabled,
                onSimulatorEnabledClick = ::switchLocationSimulatorEnablingState,
                isSimulatorKmlHeadingsEnabled = isSimulatorKmlHeadingsEnabled,
                onSimulatorKmlHeadingsEnabledClick = ::switchSimulatorKmlHeadingsEnablingState,
                simulatorPositionsDelay = simulatorLocationsDelay,
                onSimulatorPositionsDelayChange = ::onSimulatorPositionsDelayChange,
                kmlFilePath = kmlFilePath,
                onKmlFileClick = ::onKmlFileClick,
                onKmlFileLongClick = ::onKmlFileLongClick,
                currentPlaceParameters = currentPlaceParameters,
                onPreviewOnboardingClick = ::onPreviewOnboardingClick,
                sites = sites,
            )
        }
    }

    private fun navigateUp() {
        // The isAdded check skips navigation when the fragment is no longer attached, for example
        // on a late toolbar click.
        if (isAdded) {
            findNavController().navigateUp()
        }
    }

    /**
     * Each toggle sends the negation of the value currently shown. If false is shown, it sends
     * true, and the field changes only when the view model emits the new state.
     */
    private fun switchDeveloperModeEnablingState() =
        viewModel.setDeveloperModeEnablingState(!isDeveloperModeEnabled)

    private fun switchLocationSimulatorEnablingState() =
        viewModel.setLocationSimulatorEnablingState(!isSimulatorEnabled)

    private fun switchSimulatorKmlHeadingsEnablingState() =
        viewModel.setSimulatorKmlHeadingsEnablingState(!isSimulatorKmlHeadingsEnabled)

    private fun onSimulatorPositionsDelayChange(newDelay: Int) =
        viewModel.setSimulatorLocationsDelay(newDelay)

    private fun onKmlFileClick() {
        val intent = Intent()
            .apply {
                // The generic type lets the picker accept any document, while EXTRA_MIME_TYPES
                // narrows the choice to the KML and zip types below.
                this.type = KML_MIME_TYPE_GENERIC
                this.action = Intent.ACTION_OPEN_DOCUMENT
                this.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(KML_MIME_TYPE, KMZ_MIME_TYPE))
            }

        // The chooser has a null title, and its result is delivered to the callback registered in
        // onCreate.
        registeredActivity.launch(Intent.createChooser(intent, null))
    }

    /**
     * A long press clears the stored path instead of opening the picker.
     */
    private fun onKmlFileLongClick() { viewModel.resetSimulatorKmlFilePath() }

    private fun onPreviewOnboardingClick() {
        // Navigation uses a deep link URI, so the nav graph must contain a destination that
        // matches it.
        findNavController().navigate(Uri.parse("app://OnboardingWelcomeFragment"))
    }

    companion object {
        private const val KML_MIME_TYPE_GENERIC = "*/*"
        private const val KML_MIME_TYPE = "application/vnd.google-earth.kml+xml"
        /**
         * KMZ files are zip archives, so the zip type is offered for them.
         */
        private const val KMZ_MIME_TYPE = "application/zip"
    }
}
