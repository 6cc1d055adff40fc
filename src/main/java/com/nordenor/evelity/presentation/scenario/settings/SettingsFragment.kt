/*
 * Shows the settings screen and sends each tapped entry to its own destination. ComposeView builds
 * a toolbar screen around SettingsScreen and passes it one callback per entry. onViewCreated shows
 * the host's bottom navigation bar and subscribes to the view model's state before calling
 * start(). Each state copies isDeveloperModeEnabled into a Compose state field, which shows or
 * hides the developer entry. Five entries use generated directions through navigateSafely;
 * onboarding is reached by a deep link URI instead.
 */
package com.nordenor.evelity.presentation.scenario.settings

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.nordenor.evelity.navigation.R as navigationR

class SettingsFragment : BaseFragmentLegacy() {

    private val viewModel: SettingsViewModel by viewModel()

    /**
     * Compose observes this field, so each write from the state collector recomposes
     * SettingsScreen. It starts false, so the developer entry stays hidden until a state says
     * otherwise.
     */
    private var displayDeveloperPreferences by mutableStateOf(false)

    @Composable
    override fun ComposeView() {
        BaseToolbarScreen(
            title = getString(R.string.settings_title),
            onNavigationClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
        ) {
            SettingsScreen(
                navigateToSettingsPlace = ::navigateToSettingsPlace,
                navigateToPreferences = ::navigateToPreferences,
                navigateToOnboarding = ::navigateToOnboarding,
                navigateToAppInformation = ::navigateToAppInformation,
                navigateToLegalMention = ::navigateToLegalMention,
                displayDeveloperPreferences = displayDeveloperPreferences,
                navigateToDeveloperPreferences = ::navigateToDeveloperPreferences,
            )
        }
    }

    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppContainer)?.showBottomNavigationBar()

        // Collection is bound to viewLifecycleOwner, the view's lifecycle, rather than the
        // fragment's own lifecycle.
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { viewState ->
            displayDeveloperPreferences = viewState.isDeveloperModeEnabled
        }

        viewModel.start()
    }
    // endregion

    // region Navigation
    private fun navigateToSettingsPlace() {
        findNavController().navigateSafely(
            this,
            SettingsFragmentDirections.actionSettingsFragmentToSettingsPlaceFragment(),
        )
    }

    private fun navigateToPreferences() {
        findNavController().navigateSafely(
            this,
            SettingsFragmentDirections.actionSettingsFragmentToPreferencesFragment(),
        )
    }

    private fun navigateToOnboarding() {
        // Unlike the other entries, this one builds a URI from a format string filled with the
        // argument "true". It uses plain navigate rather than navigateSafely.
        findNavController().navigate(
            Uri.parse(
                getString(
                    navigationR.string
                        .navigation_deeplink_onboarding_menu_for_format,
                    "true",
                ),
            ),
        )
    }

    private fun navigateToAppInformation() {
        findNavController().navigateSafely(
            this,
            SettingsFragmentDirections.actionSettingsFragmentToAppInformationFragment(),
        )
    }

    private fun navigateToLegalMention() {
        findNavController().navigateSafely(
            this,
            SettingsFragmentDirections.actionSettingsFragmentToLegalMentionsFragment(),
        )
    }

    private fun navigateToDeveloperPreferences() {
        findNavController().navigateSafely(
            this,
            SettingsFragmentDirections.actionSettingsFragmentToPreferencesDeveloperFragment(),
        )
    }
    // endregion
}
