/*
 * Draws the first onboarding step as a full-screen themed background holding a centred title and
 * subtitle. Colours and type styles come from the enclosing MaterialTheme, which the preview
 * supplies. The screen takes no parameters and holds no state or callbacks.
 */
package com.nordenor.evelity.onboarding.presentation.firststep

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun OnboardingFirstStepScreen() {
    // Background comes before the paddings, so it fills the whole screen while the paddings only
    // inset the content.
    ConstraintLayout(modifier = Modifier
            .background(MaterialTheme.colors.background)
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(
                    horizontal = dimensionResource(id = R.dimen.all_margin_horizontal))
            .padding(top = dimensionResource(id = R.dimen.all_margin_top),
                    bottom = dimensionResource(id = R.dimen.all_margin_bottom))) {
        val (refContent) = createRefs()
        // Merging descendants makes screen readers announce the title and subtitle as one node.
        Column(modifier =
        Modifier
                .semantics(mergeDescendants = true) {}
                .constrainAs(refContent) {
                    // Linking all four sides with the default bias centres the column in the
                    // padded area.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {

            Text(text = EmphasizedText(R.string.onboarding_firststep_title),
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5)
            // The extra horizontal padding makes the subtitle wrap narrower than the title. Its
            // colour is fixed and does not follow the theme.
            Text(text = stringResource(id = R.string.onboarding_firststep_subtitle),
                    modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
                    color = Color(0xFFBBBBBB),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun OnboardingFirstStepScreenPreview() {
    // Wrapping in the theme lets the preview resolve the app's colours and typography instead of
    // MaterialTheme defaults.
    EvelityThemeLegacy { OnboardingFirstStepScreen() }
}
