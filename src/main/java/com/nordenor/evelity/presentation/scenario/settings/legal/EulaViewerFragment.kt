/*
 * Shows the EULA through EulaView and goes back one destination when the user taps navigation or
 * when loading reports an error.
 */
package com.nordenor.evelity.presentation.scenario.settings.legal

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EulaView

class EulaViewerFragment : BaseFragmentLegacy() {

    @Composable
    override fun ComposeView() {
        // Both callbacks check isAdded first, so a callback arriving after the fragment is
        // detached does not touch its NavController.
        EulaView(
            onNavigationClick = {
                if (isAdded) findNavController().navigateUp()
            },
            onError = {
                if (isAdded) findNavController().navigateUp()
            }
        )
    }
}
