/*
 * Holds composable lambdas as object fields, so each is built once and then reused. Two RowScope
 * lambdas render cancel and stop strings as Text in cod_gray, and a third calls
 * NavigationQuitDialog with two empty callbacks.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R

object ComposableSingletonsNavigationQuitDialogKt {

    /**
     * Cancel label, the same body as lambda-1 in the map dialog singletons.
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.all_cancel),
            color = colorResource(R.color.cod_gray)
        )
    }

    /**
     * Stop label, styled like the cancel label.
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.all_stop),
            color = colorResource(R.color.cod_gray)
        )
    }

    // Preview of the dialog with no-op callbacks
    internal val `lambda-3`: @Composable () -> Unit = {
        NavigationQuitDialog({}, {})
    }
}
