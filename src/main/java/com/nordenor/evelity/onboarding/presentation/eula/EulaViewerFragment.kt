/*
 * Shows the EULA through the shared EulaView composable and leaves the screen by popping the back
 * stack, both when the user taps navigation and when the view reports an error.
 */
package com.nordenor.evelity.onboarding.presentation.eula

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

import com.nordenor.evelity.coreui.base.BaseFragmentLegacy
import com.nordenor.evelity.coreui.composable.EulaView

class EulaViewerFragment : BaseFragmentLegacy() {

    @Composable
    override fun ComposeView() {
        EulaView(
            onNavigationClick = {
                if (isAdded) {
                    findNavController().navigateUp()
                }
            },
            onError = {
                if (isAdded) {
                    findNavController().navigateUp()
                }
            }
        )
    }
}
