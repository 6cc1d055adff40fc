/*
 * Draws one intermediate step of a route roadmap as a row. A vertical rule runs from the top of
 * the row down to a circled icon and continues below it to the bottom, and the instruction text
 * sits to the right of the circle. When the distance is non-zero, a short horizontal tick and a
 * pluralized meters label appear above the instruction. The whole row merges its children into one
 * accessibility node, so a screen reader announces the distance and the instruction together. All
 * placement comes from constraint references linked between siblings.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Composable
fun RoadmapIntermediateItem(
    instruction: String,
    distance: Int,
    @DrawableRes icon: Int
) {
    val context = LocalContext.current
    val resources = context.resources
    ConstraintLayout(
        modifier = Modifier.semantics(mergeDescendants = true) {}
    ) {
        // All six references are created even when the distance pair is skipped; those references
        // are then simply never attached to a view.
        val (dividerTop, dividerTopHorizontal, distanceText, box, poiText, dividerBottom) = createRefs()

        // The distance label and its horizontal tick are only shown for a non-zero distance
        if (distance != 0) {
            // Linking both top and bottom to the label centers the tick on it vertically, and the
            // 20dp start padding lines its start up with the vertical rule.
            Divider(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .width(20.dp)
                    .height(1.dp)
                    .constrainAs(dividerTopHorizontal) {
                        top.linkTo(distanceText.top)
                        bottom.linkTo(distanceText.bottom)
                    },
                color = MaterialTheme.colors.onBackground,
            )

            // The distance both selects the plural form and fills the placeholder; for example,
            // 321 picks the form for 321 and inserts 321. The bottom link keeps the label between
            // the row top and the instruction.
            Text(
                text = resources.getQuantityString(R.plurals.number_of_meters, distance, distance),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.caption,
                modifier = Modifier
                    .constrainAs(distanceText) {
                        start.linkTo(dividerTopHorizontal.end, margin = 16.dp)
                        top.linkTo(parent.top)
                        bottom.linkTo(poiText.top)
                        height = Dimension.wrapContent
                        width = Dimension.preferredWrapContent
                    }
                    .semantics {
                        // A separate plurals resource supplies the spoken wording, which replaces
                        // the visible text for accessibility.
                        contentDescription = resources.getQuantityString(
                            R.plurals.number_of_meters_content_description,
                            distance,
                            distance,
                        )
                    },
                textAlign = TextAlign.Start,
            )
        }

        // fillToConstraints stretches this 1dp rule from the row top to the top of the circle. Its
        // 20dp start padding puts it at about the center of the 40dp circle.
        Divider(
            modifier = Modifier
                .padding(start = 20.dp)
                .width(1.dp)
                .constrainAs(dividerTop) {
                    top.linkTo(parent.top)
                    bottom.linkTo(box.top)
                    height = Dimension.fillToConstraints
                },
            color = MaterialTheme.colors.onBackground,
        )

        // The 40dp circle has a 2dp outline. The icon inside has a null content description
        // because the merged text already describes the step.
        Box(
            modifier = Modifier
                .size(40.dp)
                .border(BorderStroke(2.dp, MaterialTheme.colors.onBackground), CircleShape)
                .constrainAs(box) {
                    top.linkTo(dividerTop.bottom)
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(painter = painterResource(id = icon), contentDescription = null, tint = MaterialTheme.colors.primary)
        }

        // The instruction is centered vertically on the circle and stops 16dp before the row end.
        // preferredWrapContent lets it wrap inside those bounds instead of running past them. The
        // padding added after constrainAs puts 16dp of space above and below it.
        Text(
            text = instruction,
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.subtitle1,
            modifier = Modifier
                .constrainAs(poiText) {
                    start.linkTo(box.end, margin = 16.dp)
                    top.linkTo(box.top)
                    bottom.linkTo(box.bottom)
                    end.linkTo(parent.end, margin = 16.dp)
                    width = Dimension.preferredWrapContent
                }
                .padding(vertical = 16.dp),
            textAlign = TextAlign.Start,
        )

        // The lower rule runs from the circle's bottom to the row's bottom, so stacked rows join
        // into one continuous line.
        Divider(
            modifier = Modifier
                .padding(start = 20.dp)
                .width(1.dp)
                .constrainAs(dividerBottom) {
                    top.linkTo(box.bottom)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                },
            color = MaterialTheme.colors.onBackground,
        )

    }
}

/**
 * The non-zero distance makes the label and tick show. The long instruction with an embedded line
 * break exercises wrapping.
 */
@Preview
@Composable
fun RoadmapIntermediateItemPreview() {
    EvelityThemeLegacy {
        RoadmapIntermediateItem(
            instruction = "который передать Джорджу. после того, \n" +
                          "    как он желепет мне удачи на этот вопрос (и на приьстрастие IDE к принудительному означиванию lambda strong referencies.",
            distance = 321,
            icon = R.drawable.evelity_image_demonstration,
        )
    }
}
