/*
 * Shows a full-screen loading state for navigation search, with a headline text pinned to the top
 * and a Lottie animation below it, placed by ConstraintLayout references. The whole layout merges
 * its children into one accessibility node that carries a single spoken description. The animation
 * resource is picked from the cached theme, and the preview function renders the screen in light
 * and dark modes.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.domain.model.userpreferences.isLight

/**
 * A full screen Composable which displays :
 * - a text (search in progress)
 * - an animation
 */
@Composable
fun NavigationLoading() {
    val description =
        stringResource(R.string.all_search_in_progress_accessibility_description)
    ConstraintLayout(
        Modifier
            .fillMaxSize()
            .semantics(mergeDescendants = true) {
                contentDescription = description
            }
    ) {
        val (
            text,
            lottie,
        ) = createRefs()
        val topMargin = dimensionResource(R.dimen.all_margin_top)
        val horiMargin = dimensionResource(R.dimen.all_margin_horizontal)
        // This reads the same dimension as horiMargin, so the start and end padding are always
        // equal.
        val endMargin = dimensionResource(R.dimen.all_margin_horizontal)
        val modifier = Modifier
            .padding(start = horiMargin, top = topMargin, end = endMargin)
            .constrainAs(text) {
                centerHorizontallyTo(parent)
                top.linkTo(parent.top)
            }
        Text(
            modifier = modifier,
            text = stringResource(R.string.all_search_in_progress_text),
            style = MaterialTheme.typography.h5
        )

        // The variant follows ThemeCache, not the system uiMode, so the animation matches the
        // app's chosen theme even when it differs from the device setting.
        val resId: Int = if (ThemeCache.currentTheme.isLight()) {
            R.raw.lottie_search_location_light
        } else {
            R.raw.lottie_search_location
        }
        LottieAnimationComposable(
            modifier = Modifier.constrainAs(lottie) {
                centerHorizontallyTo(parent)
                // Linking the top to the text's top and the bottom to the parent's bottom lets the
                // animation span from the headline down to the screen bottom, centred in that
                // span.
                top.linkTo(text.top)
                bottom.linkTo(parent.bottom)
            },
            lottieResourceId = resId
        )
    }
}

/**
 * A full screen Preview of the NavigationLoading Composable
 */
@Composable
@Preview(
    name = "NavigationLoading: Light Mode",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showBackground = true
)
@Preview(
    name = "NavigationLoading: Dark Mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true
)
fun NavigationLoadingPreview() {
    EvelityTheme {
        NavigationLoading()
    }
}
