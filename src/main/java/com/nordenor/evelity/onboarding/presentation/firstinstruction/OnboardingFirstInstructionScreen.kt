/*
 * Shows the first onboarding instruction: an arrow that turns with the phone's heading and a
 * circled escalator icon that shrinks and fades the further the heading is from zero. The caller
 * supplies the heading in degrees and whether the phone already points the right way. When it
 * does, the card turns green, the arrow springs back to zero, the titles switch to the
 * right-direction texts, and a Next button calls back to the caller. Every value is derived from
 * the two inputs on each recomposition, and no state is held besides the spring animation.
 */
package com.nordenor.evelity.onboarding.presentation.firstinstruction

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EmphasizedText
import com.nordenor.evelity.coreui.composable.EvelityLegacyButton
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Stateless: it recomposes whenever the caller passes a new heading or alignment flag, and it only
 * reports the Next click through onNextButtonClicked.
 */
@Composable
fun OnboardingFirstInstructionScreen(
    isRightHeaded: Boolean,
    heading: Double,
    onNextButtonClicked: () -> Unit,
) {
    // The target tracks the live heading until the phone is aligned, then becomes 0. The
    // underdamped spring (0.2) makes the arrow overshoot and wobble as it settles back from the
    // last heading.
    val smoothHeading = animateFloatAsState(
            targetValue = if (isRightHeaded) 0F else heading.toFloat(),
            animationSpec = spring(dampingRatio = 0.2F),
    )

    // Only the rounded card uses this colour; the surrounding column always keeps the theme
    // background.
    val backgroundColor = if (isRightHeaded) Color(0xFF00AB4E) else MaterialTheme.colors.background
    // The size shrinks linearly with the absolute heading, by 0.8 over 180 degrees, so negative
    // and positive headings give the same size. For example, 90 degrees gives 1 - 0.4 = 0.6.
    var scaleFactor = if (isRightHeaded) 1F else 1 - (abs(heading) * 0.8 / 180).toFloat()
    // The floor of 0.4 is reached at 135 degrees. Anything past that, such as 180 (0.2) or 360
    // (-0.6), is held at 0.4, so neither the size nor the alpha can go negative.
    if (scaleFactor < 0.4F) {
        scaleFactor = 0.4F
    }
    // Converts the scale to 20 to 50 dp. A scale of 0.6 gives 30 dp.
    val circleSize = (50 * scaleFactor).roundToInt().dp

    Column(
            modifier = Modifier
                    .background(MaterialTheme.colors.background)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                            horizontal = dimensionResource(id = R.dimen.all_margin_horizontal),
                            vertical = 24.dp,
                    ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Box(
                modifier = Modifier
                        .background(backgroundColor, shape = RoundedCornerShape(40.dp))
                        .fillMaxWidth()
                        .fillMaxHeight(0.5F)
                        .padding(
                                top = 24.dp,
                        ),
                contentAlignment = Alignment.TopCenter
        ) {
            // Pushes the circle 24 dp below the card's own 24 dp top padding.
            Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp))

            // Circle holding the escalator icon, drawn above the arrow
            Box(
                    modifier = Modifier
                            .background(Color(red = 1F, green = 1F, blue = 1F, alpha = scaleFactor), CircleShape)
                            .size(circleSize)
                            .zIndex(2F), // Ensures the circle is in front of the arrow
                    contentAlignment = Alignment.Center
            ) {
                Image(
                        painter = painterResource(id = R.drawable.ic_infrastructure_escalator_navigation_simplified),
                        modifier = Modifier
                                .size(40.dp)
                                .padding(4.dp),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.background)
                )
            }

            // Applies the raw heading while the phone is misaligned and the sprung value only once
            // it is aligned. The arrow therefore follows the sensor directly, then animates home.
            Image(
                    painter = painterResource(id = R.drawable.ic_first_instruction_arrow),
                    modifier = Modifier
                            .zIndex(1F) // Other items behind the circle
                            .rotate(degrees = if (isRightHeaded) smoothHeading.value else heading.toFloat())
                            .padding(top = 32.dp),
                    contentDescription = null,
            )
        }
        // mergeDescendants makes accessibility services announce the titles and the button as one
        // node.
        Column(
                modifier = Modifier
                        .fillMaxHeight(0.9F)
                        .semantics(mergeDescendants = true) {},
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The titles and the next button
            val title: Int
            val subtitle: Int
            // Picks the right-direction texts when aligned, otherwise the texts that ask the user
            // to hold the phone.
            if (isRightHeaded) {
                title = R.string.onboarding_firstinstruction_rightdirection_title
                subtitle = R.string.onboarding_firstinstruction_rightdirection_subtitle
            } else {
                title = R.string.onboarding_firstinstruction_holdyourphone_title
                subtitle = R.string.onboarding_firstinstruction_holdyourphone_subtitle
            }
            // The string is loaded on every recomposition but applied to the title only when
            // aligned.
            val accessibilityTitle = stringResource(id = R.string.onboarding_firstinstruction_rightdirection_title_accessibility)
            Text(
                    text = EmphasizedText(title),
                    modifier = if (isRightHeaded) {
                        // Replaces the spoken text of the emphasized title with the accessibility
                        // string. It leaves mergeDescendants off so that the parent column keeps
                        // doing the merging.
                        Modifier.semantics(mergeDescendants = false) {
                            contentDescription = accessibilityTitle
                        }
                    } else {
                        Modifier
                    },
                    color = MaterialTheme.colors.onBackground,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h5
            )
            Text(
                    text = stringResource(id = subtitle),
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.all_margin_horizontal)),
                    color = Color(0xFFBBBBBB),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.caption
            )
            // Continuing is offered only while the heading counts as aligned. If the user turns
            // away again, the button disappears.
            if (isRightHeaded) {
                EvelityLegacyButton(
                        modifier = Modifier.padding(
                                vertical = 16.dp
                        ),
                        onClick = onNextButtonClicked,
                        text = stringResource(id = R.string.all_next),
                        false,
                        colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.onBackground
                        ),
                        contentPadding = PaddingValues(
                                horizontal = 40.dp,
                                vertical = 16.dp,
                        )
                )
            }
        }
    }
}

/**
 * Previews the aligned state. The heading of 10 does not affect the circle (the scale is forced to
 * 1) or the arrow, because the spring starts from its target of 0.
 */
@Preview
@Composable
fun OnboardingFirstInstructionScreenPreview() {
    EvelityThemeLegacy {
        OnboardingFirstInstructionScreen(
                isRightHeaded = true,
                heading = 10.0,
                onNextButtonClicked = {}
        )
    }
}
