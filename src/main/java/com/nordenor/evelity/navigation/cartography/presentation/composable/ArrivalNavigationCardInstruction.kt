/*
 * Renders the card shown on arrival: a congratulation heading, the instruction sentence, the
 * arrival icon with its label, an optional button to geolocated content, and an exit button. All
 * displayed data is read once from the MovingNavigationInstructionViewDataWrapper at the top of
 * the composable. The two click lambdas pass user actions back to the caller, which decides what
 * follows. The content button appears only when the wrapper carries a point of interest with
 * geolocated content, and the exit button is always last in the column.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * Holds no remembered state, so each recomposition reads every value from wrapper again.
 */
@Composable
fun ArrivalNavigationCardInstruction(
    wrapper: MovingNavigationInstructionViewDataWrapper,
    onExitClick: () -> Unit,
    onContentClick: (PointOfInterest) -> Unit
) {

    val context = LocalContext.current
    // getSentence needs an Android Context, so the composable takes it from LocalContext and
    // resolves the text on each recomposition.
    val sentence = wrapper.getSentence(context)
    val iconRes = wrapper.iconRes
    val arrivalPoiLabel = wrapper.arrivalPoiLabel
    // Nullable, and whether it is null alone decides if the content button is drawn further down.
    val arrivalPoiWithGeoLocatedContent = wrapper.arrivalPoiWithGeoLocatedContent

    val textColorHex = 0xFF00AB4E
    // Colors are built from ARGB Long literals. containerColor is reused for the sentence, the
    // icon tint, the label and both button backgrounds, so changing it recolors all of them
    // together.
    val textColor = Color(textColorHex)
    val containerColorHex = 0xFF151414
    val containerColor = Color(containerColorHex)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(38.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.navigation_map_arrival_congratulations),
            color = textColor,
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
        )
        Text(
            text = sentence,
            color = containerColor,
            style = MaterialTheme.typography.h5,
            textAlign = TextAlign.Center,
        )
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 42.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With contentDescription set to null, accessibility services skip the icon, and the
            // label beside it carries the meaning.
            Image(
                modifier = Modifier.size(72.dp),
                painter = painterResource(id = iconRes),
                contentDescription = null,
                colorFilter = ColorFilter.tint(containerColor)
            )
            // weight(1f) gives the label the row width left after the 72dp icon, so a long name
            // wraps instead of overflowing the row.
            Text(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                text = arrivalPoiLabel,
                color = containerColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.subtitle1
            )
        }

        // --- Bouton vers le contenu géolocalisé (si présent) ---
        arrivalPoiWithGeoLocatedContent?.let { poiWithContent ->
            Button(
                onClick = { onContentClick(poiWithContent) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = containerColor,
                    contentColor = Color(0xFFFAF8F8)
                ),
                shape = RoundedCornerShape(16.dp),
                contentPadding = PaddingValues(vertical = 16.dp),
            ) {
                // Tapping this button passes the non-null point of interest captured by let to
                // onContentClick. Its 16dp bottom padding keeps it apart from the exit button
                // below.
                Text(pluralStringResource(R.plurals.navigation_geolocated_content_available, 2))
            }
        }

        // --- Bouton de sortie ---
        Button(
            onClick = onExitClick,
            modifier = Modifier
                .fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = containerColor,
                contentColor = Color(0xFFFAF8F8)
            ),
            shape = RoundedCornerShape(16.dp),
            contentPadding = PaddingValues(vertical = 16.dp),
        ) {
            // onExitClick is passed straight to the button's onClick. The exit button has no
            // bottom padding because it closes the column, and the column's own 38dp padding
            // spaces it from the card edge.
            Text(stringResource(R.string.navigation_map_button_exit))
        }
    }
}

@Preview
@Composable
fun ArrivalNavigationCardInstructionPreview() {
    EvelityThemeLegacy {
    }
}

@Preview
@Composable
fun ArrivalNavigationCardInstructionPreviewWithContent() {
    EvelityThemeLegacy {
    }
}
