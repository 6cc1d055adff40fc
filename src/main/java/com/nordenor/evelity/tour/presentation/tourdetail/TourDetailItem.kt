/*
 * Draws one row of a tour's stop list: a vertical line above and below a marker box, with the stop
 * label to its right, so stacked rows join into one continuous line. The row's
 * TourDetailItemPosition picks which line segments appear, which marker is drawn and the label's
 * text style. The previews render the first, last and alone cases inside EvelityThemeLegacy.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

@Suppress("LongMethod")
@Composable
fun TourDetailItem(poiLabel: String, itemPosition: TourDetailItemPosition, position: String) {

    // The empty semantics block with mergeDescendants = true merges the marker and label into one
    // accessibility node.
    ConstraintLayout(
        modifier = Modifier
            .semantics(mergeDescendants = true) {

            }
    ) {
        // The references chain the layout: the box is placed from the label, and both dividers are
        // placed from the box.
        val (topDivider, box, poiText, bottomDivider) = createRefs()

        // First and alone rows skip the top segment, so the line does not reach above the tour's
        // start.
        if (
            itemPosition !is TourDetailItemPosition.Extremity.IsFirst &&
            itemPosition !is TourDetailItemPosition.Extremity.IsAlone
        ) {
            Divider(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .width(1.dp)
                    .constrainAs(topDivider) {
                        top.linkTo(parent.top)
                        bottom.linkTo(box.top)
                        // fillToConstraints stretches the 1 dp line from the row's top down to the
                        // box, whatever height the label gives the row.
                        height = Dimension.fillToConstraints
                    },
                color = MaterialTheme.colors.onBackground
            )
        }

        // Linking to both the label's top and bottom centres the marker vertically on the label.
        // The same modifier goes to whichever marker is chosen below.
        val boxModifier = Modifier
            .constrainAs(box) {
                top.linkTo(poiText.top)
                bottom.linkTo(poiText.bottom)
            }

        // Any Extremity case (first, last or alone) gets the extremity marker. Every other
        // position gets the intermediate one. Both markers show the position string.
        when(itemPosition) {
            is TourDetailItemPosition.Extremity -> {
                TourDetailItemExtremity(position, boxModifier)
            }
            else -> {
                TourDetailItemIntermediate(position, boxModifier)
            }
        }

        Text(
            modifier = Modifier
                .constrainAs(poiText) {
                    // The 8 dp margin plus the 20 dp vertical padding set the row height around
                    // the label. preferredWrapContent lets a long label wrap between the box and
                    // the row's end.
                    top.linkTo(parent.top, margin = 8.dp)
                    start.linkTo(box.end, margin = 16.dp)
                    end.linkTo(parent.end, margin = 16.dp)
                    width = Dimension.preferredWrapContent
                    height = Dimension.preferredWrapContent
                }
                .padding(vertical = 20.dp),
            text = poiLabel,
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Start,
            style = when(itemPosition) {
                is TourDetailItemPosition.Extremity -> MaterialTheme.typography.h5
                else -> MaterialTheme.typography.subtitle1
            }
        )

        // Last and alone rows skip the bottom segment, so the line stops at the tour's final stop.
        if (
            itemPosition !is TourDetailItemPosition.Extremity.IsLast &&
            itemPosition !is TourDetailItemPosition.Extremity.IsAlone
        ) {
            Divider(
                modifier = Modifier
                    .padding(start = 20.dp)
                    .width(1.dp)
                    .constrainAs(bottomDivider) {
                        top.linkTo(box.bottom)
                        bottom.linkTo(parent.bottom)
                        height = Dimension.fillToConstraints
                    },
                color = MaterialTheme.colors.onBackground
            )
        }
    }
}

@Preview(
    group = "Tours"
)
@Composable
fun TourItemFirstPreview() {
    EvelityThemeLegacy {
        TourDetailItem(
            poiLabel = "Ecole des Tilleuls",
            itemPosition = TourDetailItemPosition.Extremity.IsFirst,
            position = "V"
        )
    }
}


@Preview(
    group = "Tours"
)
@Composable
fun TourItemLastPreview() {
    EvelityThemeLegacy {
        TourDetailItem(
            poiLabel = "Ecole Ifelie",
            itemPosition = TourDetailItemPosition.Extremity.IsLast,
            position = "W"
        )
    }
}

@Preview(
    group = "Tours"
)
/**
 * With IsAlone, both conditions above are false, so this preview shows no divider at all.
 */
@Composable
fun TourItemAlonePreview() {
    EvelityThemeLegacy {
        TourDetailItem(
            poiLabel = "Ecole Ifelie et dad daos",
            itemPosition = TourDetailItemPosition.Extremity.IsAlone,
            position = "U"
        )
    }
}
