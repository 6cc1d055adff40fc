/*
 * Draws a step counter such as "6/12" framed by a 3 dp bar above and below, with each bar as wide
 * as the padded counter text. An outer ConstraintLayout places the bars relative to the text
 * block. A nested ConstraintLayout places the current number and the "/total" part side by side.
 * The preview shows two counters in the legacy theme.
 */
package com.nordenor.evelity.coreui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StepPosition(
    currentPosition: Int,
    totalSteps: Int,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary
) {
    ConstraintLayout(modifier) {
        val (upperDivider, lowerDivider, text) = createRefs()
        // Bars above and below the step text, as wide as the text
        Divider(
            modifier = Modifier.constrainAs(upperDivider) {
                top.linkTo(parent.top)
                start.linkTo(text.start)
                end.linkTo(text.end)
                // The bar's start and end follow the text block, and the text block includes 6 dp
                // of horizontal padding. So the bar reaches 6 dp past the digits on each side.
                width = Dimension.fillToConstraints
            },
            color = color,
            thickness = 3.dp
        )
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(text) {
                    top.linkTo(upperDivider.bottom)
                    // The text block is centred in the parent, so both bars end up centred as
                    // well.
                    centerHorizontallyTo(parent)
                }
                .padding(horizontal = 6.dp)
        ) {
            val (currentText, totalText) = createRefs()
            Text(
                modifier = Modifier
                    .semantics { invisibleToUser() }
                    .constrainAs(currentText) {
                        start.linkTo(parent.start)
                    },
                text = "$currentPosition",
                color = color
            )
            // No color is passed here, so only the current number is tinted and the total uses the
            // default text color.
            Text(
                modifier = Modifier
                    .semantics { invisibleToUser() }
                    .constrainAs(totalText) {
                        start.linkTo(currentText.end)
                    },
                text = "/$totalSteps"
            )
        }

        Box(
            modifier = Modifier
                .height(3.dp)
                .background(color)
                .constrainAs(lowerDivider) {
                    top.linkTo(text.bottom)
                    // The lower bar is pinned to the upper bar's edges rather than the text's, so
                    // both bars keep the same width.
                    start.linkTo(upperDivider.start)
                    end.linkTo(upperDivider.end)
                    width = Dimension.fillToConstraints
                }
        )
    }
}

@Preview
@Composable
fun StepPositionPreview() {
    EvelityThemeLegacy {
        Column {
            StepPosition(currentPosition = 6, totalSteps = 12)
            StepPosition(currentPosition = 50, totalSteps = 100, color = Color.Red)
        }
    }
}
