/*
 * Renders one tappable list row for a place: its label, an optional distance line, an optional
 * selection icon and a bottom divider, all placed in one ConstraintLayout. A tap reports the row's
 * place through onPlaceClicked, and the row is exposed to accessibility as a single merged node.
 * The label's bottom and end anchors switch depending on whether a distance exists and whether the
 * row is selected.
 */
package com.nordenor.evelity.presentation.scenario.settings.place

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as CoreR
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.coreui.composable.getCardIcon
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.usecase.place.PlaceDistance

@Composable
fun PlaceDistanceItem(
    placeDistance: PlaceDistance,
    onPlaceClicked: (Place) -> Unit,
    isSelected: Boolean = false
) {
    // Merging descendants lets a screen reader read label and distance together as one item; the
    // empty block adds no semantics of its own.
    ConstraintLayout(
        modifier = Modifier.semantics(
            mergeDescendants = true
        ) { }
            .fillMaxWidth()
            .clickable { onPlaceClicked(placeDistance.place) }) {
        // All refs are created up front so a constraint can point at a sibling composed later, as
        // the label does with distanceLabel and icon.
        val (label, distanceLabel, icon, divider) = createRefs()

        Text(placeDistance.place.label,
            Modifier.constrainAs(label) {
                top.linkTo(parent.top)
                // A row without a distance (location off) links the bottom to the parent's bottom.
                bottom.linkTo(if (placeDistance.distance != null) distanceLabel.top else parent.bottom)
                start.linkTo(parent.start)
                // The end is linked to the icon start so the label width stops before the
                // selection icon; a row without the icon (not selected) links it to the parent's end.
                end.linkTo(if (isSelected) icon.start else parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            }
                .padding(horizontal = 24.dp)
                .padding(
                    top = 20.dp,
                    bottom = if (placeDistance.distance != null) 0.dp else 20.dp
                ),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1
        )

        placeDistance.distance?.let {
            // Only values strictly above 1000 use the kilometers string, passed as it / 1000;
            // exactly 1000 still shows in meters.
            val distanceText = if (it > 1000) {
                stringResource(id = CoreR.string.settings_places_kilometers, it / 1000)
            } else {
                stringResource(id = CoreR.string.settings_places_meters, it)
            }
            Text(
                distanceText,
                Modifier.constrainAs(distanceLabel) {
                    top.linkTo(label.bottom)
                    start.linkTo(label.start)
                    // The divider is pinned to the parent bottom, so this keeps the distance text
                    // ending at the row's bottom edge.
                    bottom.linkTo(divider.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 20.dp),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.subtitle1
            )
        }

        if (isSelected) {
            Icon(
                painterResource(id = R.drawable.ic_selected),
                "",
                Modifier
                    .constrainAs(icon) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(divider.bottom)
                        // Filling between the parent top and the divider bottom stretches the icon
                        // over the row height, which centres it vertically beside the text.
                        height = Dimension.fillToConstraints
                    }
                    .padding(horizontal = 8.dp),
                MaterialTheme.colors.getCardIcon()
            )
        }

        Divider(
            Modifier
                .constrainAs(divider) {
                    // The divider has only a bottom link, so its 20dp top padding sets the gap
                    // above the line.
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }
                .padding(top = 20.dp),
            color = MaterialTheme.colors.onBackground
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PlaceDistanceItemPreview() {
    // The legacy theme supplies the MaterialTheme colors and typography that the row reads.
    EvelityThemeLegacy {
        Column {
        }
    }
}
