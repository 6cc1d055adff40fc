/*
 * Stores the dialog's button labels and a click handler as lambdas. The text lambdas share the
 * cod_gray color and differ only in their string resource.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R

/* Lambdas definition for NavigationMapQuitDialog.kt file */

internal val navigationMapQuitDialogLambda1: @Composable (RowScope.() -> Unit) = { Text(
            color = colorResource(R.color.cod_gray),
            text = stringResource(R.string.all_cancel),
        ) }
/**
 * The RowScope receiver lets this label fill a content slot such as a Material Button's row.
 */
internal val navigationMapQuitDialogLambda2: @Composable (RowScope.() -> Unit) = { Text(
            color = colorResource(R.color.cod_gray),
            text = stringResource(R.string.all_stop),
        ) }
/**
 * Uses the same color as the other labels, so every action looks alike.
 */
internal val navigationMapQuitDialogLambda3: @Composable (RowScope.() -> Unit) = { Text(
            color = colorResource(R.color.cod_gray),
            text = stringResource(R.string.all_restart),
        ) }
/**
 * Empty handler: a button given this click does nothing when pressed.
 */
internal val navigationMapQuitDialogLambda4Click: () -> Unit = {

                }
