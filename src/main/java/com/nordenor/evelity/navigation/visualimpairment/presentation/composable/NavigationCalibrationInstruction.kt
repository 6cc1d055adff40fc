/*
 * Shows a full-screen calibration step during navigation: a walking Lottie animation, chosen by
 * the cached theme and drawn upside down, above a centered instruction sentence taken from the
 * view-data wrapper. The column scrolls and is hidden from accessibility services, so screen
 * readers announce nothing on this screen.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.composable.EvelityTheme
import com.nordenor.evelity.coreui.composable.LottieAnimationComposable
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

@Composable
fun NavigationCalibrationInstruction(viewDataWrapper: MovingNavigationInstructionViewDataWrapper) {
    // The when has no else branch, so as an expression it must cover every ThemeLegacy case; a new
    // theme value fails compilation until it is mapped to an animation here. The two high-contrast
    // themes share the black-and-white file, and the two default themes share the colored one.
    val lottieAnimationId = when (ThemeCache.currentTheme) {
        ThemeLegacy.VISUAL_IMPAIRMENT,
        ThemeLegacy.BLACK_WHITE,
        -> R.raw.lottie_calibration_walk_bw
        ThemeLegacy.DEFAULT_DARK,
        ThemeLegacy.DEFAULT_LIGHT,
        -> R.raw.lottie_calibration_walk_colored
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .clearAndSetSemantics {
                // Do not read anything
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LottieAnimationComposable(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.all_margin_horizontal),
                    top = dimensionResource(R.dimen.all_margin_top),
                    end = dimensionResource(R.dimen.all_margin_horizontal),
                    bottom = 0.dp
                )
                .rotate(180f),
            lottieResourceId = lottieAnimationId
        )

        Text(
            text = viewDataWrapper.getSentence(LocalContext.current),
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.all_margin_horizontal),
                vertical = 24.dp
            ),
            color = MaterialTheme.colors.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}

@Preview
@Composable
fun NavigationCalibrationInstructionPreview() {
    // EvelityTheme has an empty body here, so this preview shows no calibration content.
    EvelityTheme {
    }
}
