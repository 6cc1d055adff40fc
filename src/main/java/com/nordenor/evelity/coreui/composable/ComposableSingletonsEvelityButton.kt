/*
 * Holds ready-made composable lambdas for button content. Two delegate to the evelityButtonLambda
 * functions, and three build buttons with a fixed label, the location icon and an empty click
 * handler.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.coreui.R

internal val lambda1: @Composable (() -> Unit) = { evelityButtonLambda1() }

internal val lambda2: @Composable (() -> Unit) = { evelityButtonLambda2() }

/**
 * Filled button variant; because onClick is empty, tapping it does nothing.
 */
internal val lambda3: @Composable (() -> Unit) = { EvelityButton(
                text = "C'est parti",
                iconRes = R.drawable.ic_location,
            onClick = {

    })
}

/**
 * Outlined counterpart of lambda3, with the same label, icon and no-op click.
 */
internal val lambda4: @Composable (() -> Unit) = { EvelityOutlinedButton(
                text = "C'est parti",
                iconRes = R.drawable.ic_location,
            onClick = {

    })
}

internal val lambda5: @Composable (() -> Unit) = { EvelityOutlinedButton(
                text = "C'est parti",
                iconRes = R.drawable.ic_location,
            onClick = {

    })
}
