/*
 * Shows the preferences menu as a Compose screen under a toolbar and turns each of its four menu
 * callbacks into a navigation step. Each step hands this fragment and a direction from
 * PreferencesFragmentDirections to navigateSafely, while the toolbar's back button pops the back
 * stack.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.extensions.navigateSafely

class PreferencesFragment : BaseFragmentLegacy() {

    @Composable
    override fun ComposeView() {
        // The isAdded check skips navigateUp once the fragment has left its host, because
        // findNavController then has no controller to find and would fail.
        BaseToolbarScreen(
            title = getString(R.string.settings_preferences_title),
            onNavigationClick = { if (isAdded) findNavController().navigateUp() },
        ) {
            // The screen gets only lambdas, so it never touches the NavController itself; each
            // lambda calls one of the private methods below.
            PreferencesScreen(
                navigateToGuidingModePreferences = { navigateToGuidingModePreferences() },
                navigateToInfrastructuresPreferences = { navigateToInfrastructuresPreferences() },
                navigateToSoundsPreferences = { navigateToSoundsPreferences() },
                navigateToDisplayPreferences = { navigateToDisplayPreferences() },
            )
        }
    }

    /**
     * All four navigate methods share one shape: they pass this fragment as the source plus the
     * matching action, and differ only in the target screen.
     */
    private fun navigateToGuidingModePreferences() {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = PreferencesFragmentDirections.actionPreferencesFragmentToPreferencesGuidingModeFragment(),
        )
    }

    private fun navigateToInfrastructuresPreferences() {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = PreferencesFragmentDirections.actionPreferencesFragmentToPreferencesInfrastructuresFragment(),
        )
    }

    private fun navigateToSoundsPreferences() {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = PreferencesFragmentDirections.actionPreferencesFragmentToPreferencesSoundsFragment(),
        )
    }

    private fun navigateToDisplayPreferences() {
        findNavController().navigateSafely(
            srcFragment = this,
            directions = PreferencesFragmentDirections.actionPreferencesFragmentToPreferencesDisplayFragment(),
        )
    }
}
