/*
 * Hosts a Compose screen where the user picks an icon display mode and a theme. Taps are sent to
 * the view model, and nothing changes locally at tap time. Once the view exists, the view model's
 * viewState is collected. Each emission writes three Compose-backed fields that the content reads,
 * so the screen recomposes. A theme emission also reloads the host activity's theme and updates
 * ThemeCache. onCreateView builds the content with default field values, and those stay visible
 * only until onViewCreated starts the view model and the first state arrives.
 */
package com.nordenor.evelity.presentation.scenario.settings.preference.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.composable.BaseToolbarScreen
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.presentation.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class PreferencesDisplayFragment : Fragment() {

    private val viewModel: PreferenceDisplayViewModel by viewModel()

    /**
     * Compose-backed state with a private setter, so only the viewState collector below changes
     * it; the initial value is a placeholder shown before the first emission.
     */
    internal var currentIconMode by mutableStateOf(DisplayIconMode.SIMPLIFIED)
        private set

    internal var currentTheme by mutableStateOf(ThemeLegacy.VISUAL_IMPAIRMENT)
        private set

    /**
     * Holds a drawable resource id, replaced by whatever id the view state carries.
     */
    internal var previewIconResource by mutableStateOf(com.nordenor.evelity.corenavigation.R.drawable.ic_instruction_right_navigation_simplified)
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                // Reading currentTheme here makes the whole screen recompose with the new theme
                // whenever a state emission changes it.
                EvelityThemeLegacy(currentTheme) {
                    BaseToolbarScreen(
                        title = getString(com.nordenor.evelity.coreui.R.string.settings_preferences_display_title),
                        onNavigationClick = {
                            if (isAdded) {
                                findNavController().navigateUp()
                            }
                        }) {
                        // The callbacks only forward the choice to the view model; the new
                        // selection comes back through viewState and the fields above.
                        PreferencesDisplay(
                            onPreferenceIconSimplifiedClicked = {
                                viewModel.setDisplayMode(DisplayIconMode.SIMPLIFIED)
                            },
                            onPreferenceIconClassicClicked = {
                                viewModel.setDisplayMode(DisplayIconMode.CLASSIC)
                            },
                            currentIconMode = currentIconMode,
                            onThemeChanged = {
                                viewModel.setTheme(it)
                            },
                            currentTheme = currentTheme,
                            previewIconResource = previewIconResource
                        )
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        // The view model is started before collecting, and collection is tied to
        // viewLifecycleOwner rather than to the fragment itself.
        viewModel.start()
        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            checkSelectedIconMode(iconMode = state.displayIconMode)
            selectCurrentTheme(theme = state.theme)
            updatePreview(previewIcon = state.previewIconResource)
        }
    }

    private fun checkSelectedIconMode(iconMode: DisplayIconMode) {
        currentIconMode = iconMode
    }

    private fun selectCurrentTheme(theme: ThemeLegacy) {
        // This runs on every emission, not only on a theme change, so the activity theme is
        // reloaded each time the state updates.
        currentTheme = theme
        updateActivityTheme()
        ThemeCache.currentTheme = theme
    }

    private fun updateActivityTheme() {
        (activity as MainActivity).reloadAppTheme()
    }

    private fun updatePreview(previewIcon: Int) {
        previewIconResource = previewIcon
    }
}
