/*
 * Draws one end of a roadmap: a filled circle marker, an optional title and an instruction beside
 * it, and a thin vertical line that links the circle to the neighbouring step. The `isFirst` flag
 * picks the side of that line: below the circle for the first item, above it otherwise. Merged
 * semantics let accessibility services treat the whole item as one node.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
internal fun RoadmapExtremityItem(
    title: String?,
    instruction: String,
    isFirst: Boolean
) {
    ConstraintLayout(
        Modifier
            .semantics(mergeDescendants = true) { }
            .fillMaxWidth()
    ) {
        // Five references are created, but only one of the two divider references is used in any
        // composition.
        val (box, titleText, instructionText, topDivider, bottomDivider) = createRefs()

        // On a non-first item, the line runs from the top of the item down to the circle, so it
        // joins the previous step.
        if(!isFirst) {
            Divider(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .width(1.dp)
                    .constrainAs(topDivider) {
                        top.linkTo(parent.top)
                        bottom.linkTo(box.top)
                        // The line's height stretches to fill the space between its top and bottom
                        // anchors.
                        height = Dimension.fillToConstraints
                    },
                color = MaterialTheme.colors.onBackground,
            )
        }

        // The circle has empty constraints, and the title, instruction and dividers all anchor to
        // it.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colors.primary)
                .size(40.dp)
                .constrainAs(box) { })

        // A null or empty title is not composed at all.
        if (!title.isNullOrEmpty()) {
            Text(
                text = title,
                modifier = Modifier
                    .constrainAs(titleText) {
                        // The text starts 16dp right of the circle and takes the remaining width
                        // up to the parent end.
                        start.linkTo(box.end, margin = 16.dp)
                        end.linkTo(parent.end)
                        top.linkTo(box.top)
                        // The title sits above the instruction, with its top aligned to the
                        // circle's top.
                        bottom.linkTo(instructionText.top)
                        height = Dimension.wrapContent
                        width = Dimension.fillToConstraints
                    },
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.h5,
                color = MaterialTheme.colors.onBackground,
            )
        }

        Text(
            text = instruction,
            modifier = Modifier
                .constrainAs(instructionText) {
                    start.linkTo(box.end, margin = 16.dp)
                    // The instruction keeps a 16dp end margin, which the title does not have.
                    end.linkTo(parent.end, margin = 16.dp)
                    top.linkTo(titleText.bottom)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onBackground,
        )

        // On the first item, the line runs from the circle down to the bottom of the item, leading
        // on to the next step.
        if(isFirst) {
            Divider(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .width(1.dp)
                    .constrainAs(bottomDivider) {
                        top.linkTo(box.bottom)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    },
                color = MaterialTheme.colors.onBackground,
            )
        }
    }
}

/**
 * Previews the first-item variant inside the legacy theme that supplies the Material colours and
 * typography.
 */
@Preview
@Composable
fun RoadmapExtremityItemPreview() {
    EvelityThemeLegacy {
        RoadmapExtremityItem(
            title = "Title",
            instruction = "Instruction",
            isFirst = true
        )
    }
}
