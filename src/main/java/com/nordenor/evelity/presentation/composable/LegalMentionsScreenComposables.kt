/*
 * Holds two composable lambdas as shared single values. One draws the legal mentions link label
 * for a row's content slot. The other renders LegalMentionsScreen with fixed arguments.
 */
package com.nordenor.evelity.presentation.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R

// Shared composable lambdas used by the legal mentions screen and its preview.
object `ComposableSingletons$LegalMentionsScreenKt` {

    /**
     * The text comes from resources, and its colour and type style come from the current
     * MaterialTheme, so the label follows the active theme.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.settings_legal_mentions_eula_link),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )
    }

    /**
     * Passes true and two empty callbacks, so any tap in this rendering does nothing.
     */
    internal val lambda_2: @Composable () -> Unit = {
        LegalMentionsScreen(true, {}, {})
    }
}
