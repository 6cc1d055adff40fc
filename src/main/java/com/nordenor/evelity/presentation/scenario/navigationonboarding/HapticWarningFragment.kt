/*
 * Shows a haptic-feedback warning during navigation onboarding, or skips straight to the
 * navigation screen when haptics are already on. On view creation the fragment starts collecting
 * the view model's state and then asks it to check the haptic settings. HapticsEnabled navigates
 * on and passes the incoming navigationFrom argument along, while HapticsDisabled leaves the
 * warning on screen. The button opens system settings, and returning from there runs the check
 * again, so turning haptics on moves the user forward.
 */
package com.nordenor.evelity.presentation.scenario.navigationonboarding

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import arrow.core.left
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.navigateSafely
import com.nordenor.evelity.navigation.visualimpairment.presentation.composable.NavigationOnboardingScreen
import com.nordenor.evelity.presentation.scenario.navigationonboarding.HapticWarningViewModel.HapticWarningViewState.HapticsDisabled
import com.nordenor.evelity.presentation.scenario.navigationonboarding.HapticWarningViewModel.HapticWarningViewState.HapticsEnabled
import org.koin.androidx.viewmodel.ext.android.viewModel

class HapticWarningFragment : BaseFragmentLegacy() {

    private val viewModel: HapticWarningViewModel by viewModel()

    private val fragmentArgs by navArgs<HapticWarningFragmentArgs>()

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires. The result code is ignored, so any return,
     * including pressing back, triggers a fresh check.
     */
    private val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.checkHapticSettings()
        }

    @Composable
    override fun ComposeView() {
        NavigationOnboardingScreen(
            icon = com.nordenor.evelity.coreui.R.drawable.ic_haptic_warning,
            title = com.nordenor.evelity.coreui.R.string.haptic_feedback_warning_title.left(),
            message = com.nordenor.evelity.coreui.R.string.haptic_feedback_warning_body.left(),
            buttonText = com.nordenor.evelity.coreui.R.string.haptic_feedback_warning_button,
            onOnboardingAcknowledged = ::navigateToSettings
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.viewState.collectOnLifecycle(viewLifecycleOwner) { state ->
            when (state) {
                // Nothing to do here: the warning built in ComposeView simply stays visible.
                HapticsDisabled -> Unit
                HapticsEnabled -> skipToNext()
            }
        }

        viewModel.checkHapticSettings()
    }

    /**
     * Forwards the navigationFrom received in this fragment's own arguments unchanged to the
     * navigation screen.
     */
    private fun skipToNext() {
        findNavController().navigateSafely(
            this@HapticWarningFragment,
            HapticWarningFragmentDirections.actionHapticWarningFragmentToNavigationFragment(fragmentArgs.navigationFrom)
        )
    }

    /**
     * ACTION_SETTINGS opens the general system settings screen, not a haptics-specific page, so
     * the user has to find the option there.
     */
    private fun navigateToSettings() {
        val intent = Intent(Settings.ACTION_SETTINGS)
        startForResult.launch(intent)
    }
}
