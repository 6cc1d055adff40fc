/*
 * Holds two composable lambdas that render HelpPointScreen in fixed states: one loading, and one
 * not loading with the no-help-point message.
 */
package com.nordenor.evelity.presentation.scenario.helppoint

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R

object HelpPointScreenComposables {

    val lambda1 = @Composable {
        HelpPointScreen(true, "")
    }

    val lambda2 = @Composable {
        HelpPointScreen(
            isLoading = false,
            errorText = stringResource(id = R.string.help_point_no_help_point_available)
        )
    }

}
