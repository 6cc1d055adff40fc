/*
 * Draws one selected step of a roadmap: a filled 40 dp circle holding an icon, a thin vertical
 * line above and below it, and the instruction text to its right. ConstraintLayout places each
 * piece relative to the circle, so the two line segments stretch to fill whatever height the row
 * takes. The row gets a single spoken description built from a string resource and the
 * instruction, and a preview renders it in the legacy theme.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.navigationstep

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.draw.clip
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
fun RoadmapSelectedItem(
    instruction: String,
    @DrawableRes icon: Int,
) {
    val context = LocalContext.current
    // The description is set on the whole layout so screen readers announce the step as one item,
    // with the instruction filled into the resource's format argument.
    ConstraintLayout(
        modifier = Modifier.semantics {
            this.contentDescription =
                context.getString(R.string.roadmap_selected_item_content_description, instruction)
        },
    ) {
        val (dividerTop, box, text, dividerBottom) = createRefs()
        // The 20 dp start padding is half the 40 dp circle, so the 1 dp line sits under the
        // circle's horizontal middle.
        Divider(
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier
                .padding(start = 20.dp)
                .width(1.dp)
                .constrainAs(dividerTop) {
                    top.linkTo(parent.top)
                    bottom.linkTo(box.top)
                    // fillToConstraints stretches this segment from the row's top to the circle's
                    // top.
                    height = Dimension.fillToConstraints
                },
        )
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .clip(CircleShape)
                .background(MaterialTheme.colors.primary)
                .size(40.dp)
                .constrainAs(box) {
                    top.linkTo(dividerTop.bottom)
                },
        ) {
            Icon(
                painter = painterResource(id = icon),
                tint = MaterialTheme.colors.background,
                contentDescription = null,
            )
        }
        Text(
            text = instruction,
            style = MaterialTheme.typography.subtitle1,
            color = MaterialTheme.colors.primary,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .constrainAs(text) {
                    // preferredWrapContent lets short text wrap its content while long text stays
                    // within the 16 dp margins and wraps onto more lines.
                    width = Dimension.preferredWrapContent
                    start.linkTo(box.end, 16.dp)
                    // Linking both top and bottom to the circle centres the text vertically on it.
                    top.linkTo(box.top)
                    bottom.linkTo(box.bottom)
                    end.linkTo(parent.end, 16.dp)
                }
                .padding(vertical = 16.dp),
        )
        Divider(
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier
                .padding(start = 20.dp)
                .width(1.dp)
                .constrainAs(dividerBottom) {
                    top.linkTo(box.bottom)
                    bottom.linkTo(parent.bottom)
                    // Stretches from the circle's bottom to the row's bottom, continuing the line
                    // below the step.
                    height = Dimension.fillToConstraints
                },
        )
    }
}

@Preview
@Composable
fun RoadmapSelectedItemPreview() {
    EvelityThemeLegacy {
        RoadmapSelectedItem(
            instruction = "See the centrality level needed information and assistance",
            icon = R.drawable.ic_directional_arrow_name_right_green,
        )
    }
}
