/*
 * Shows a looping Lottie loader whose animation file is chosen by the LoaderMode and by whether
 * the cached theme is light. It also attaches a spoken description that matches the mode. The
 * chosen raw resource is passed to LottieAnimationComposable, which loads and plays it.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.domain.model.userpreferences.isLight

@Composable
fun Loader(
    modifier: Modifier = Modifier,
    mode: LoaderMode = LoaderMode.LOCATION,
) {
    val lottieRes = when (mode) {
        // A light theme gets the "_light" file, and every other theme uses the default one. The
        // same rule applies to CONFIGURATION.
        LoaderMode.LOCATION -> if (ThemeCache.currentTheme.isLight()) R.raw.lottie_search_location_light else R.raw.lottie_search_location
        LoaderMode.CONFIGURATION -> if (ThemeCache.currentTheme.isLight()) R.raw.lottie_loading_light else R.raw.lottie_loading
    }

    val description = when (mode) {
        LoaderMode.LOCATION -> stringResource(R.string.all_search_in_progress_text)
        LoaderMode.CONFIGURATION -> stringResource(R.string.loader_default_content_description)
    }

    LottieAnimationComposable(
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = description
        },
        lottieResourceId = lottieRes,
    )
}

@Preview
@Composable
fun LoaderPreview() {
    EvelityThemeLegacy {
        Loader()
    }
}
