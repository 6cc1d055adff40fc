/*
 * Shows a read-only developer view of place and site configuration. A Column first shows one
 * heading and three lines for the place. It then shows a heading and twelve lines for each site,
 * in list order. Every line is a string template passed to PlaceParametersText, so nothing here
 * holds state and the output depends only on the two arguments.
 */
package com.nordenor.evelity.presentation.scenario.settings.developer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.domain.model.PlaceParameters
import com.nordenor.evelity.domain.model.Site

/**
 * parameters may be null. The safe calls then yield null, which a Kotlin string template prints as
 * the text null, so the screen still renders.
 */
@Composable
fun PlaceAndSitesParametersComposable(
    parameters: PlaceParameters?,
    sites: List<Site>
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "Place parameters:",
            modifier = Modifier.padding(top = 24.dp),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h5
        )

        // Both coordinates go through safe calls, so a missing georeference point shows lat =
        // null, long = null instead of failing.
        PlaceParametersText(
            text = "Georeference point: lat = ${parameters?.georeferencePoint?.latitude}, long = ${parameters?.georeferencePoint?.longitude}"
        )
        PlaceParametersText(
            text = "Location provider: ${parameters?.locationProvider}"
        )
        PlaceParametersText(text = "Announce site change: ${parameters?.announceSiteChange}")


        // An empty sites list leaves only the place section. A site with null parameters still
        // gets its heading, with null on every line.
        sites.forEach {
            // The 24dp top padding matches the place heading and sets each site block apart from
            // the lines above it.
            Text(
                text = "Site parameters for ${it.label}",
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5
            )

            PlaceParametersText(
                text = "Type: ${it.parameters?.type}"
            )
            // Where the value is fractional, toInt() drops the fraction, so 12.7 would show as
            // 12m. When parameters is null, the safe call skips toInt() and prints null.
            PlaceParametersText(
                text = "Validation distance threshold: ${it.parameters?.validationDistanceThreshold?.toInt()}m"
            )
            PlaceParametersText(
                text = "Error distance threshold: ${it.parameters?.errorDistanceThreshold?.toInt()}"
            )
            PlaceParametersText(
                text = "Cumulated errors threshold: ${it.parameters?.cumulatedErrorsThreshold}"
            )
            PlaceParametersText(
                text = "Location accuracy threshold: ${it.parameters?.locationAccuracyThreshold?.toInt()}m"
            )
            PlaceParametersText(
                text = "Location calibration time: ${it.parameters?.locationCalibrationTime?.toInt()}s"
            )
            PlaceParametersText(
                text = "Soft error threshold: ${it.parameters?.inSoftErrorElapsedTimeThreshold?.toInt()}s"
            )
            PlaceParametersText(
                text = "Hard error threshold: ${it.parameters?.inHardErrorElapsedTimeThreshold?.toInt()}s"
            )
            PlaceParametersText(
                text = "Display full level name: ${it.parameters?.displayFullLevelName}"
            )
            // These last three values skip toInt(), so they print in their own default string
            // form.
            PlaceParametersText(
                text = "First instruction distance threshold: ${it.parameters?.firstInstructionDistanceThreshold}m"
            )
            PlaceParametersText(
                text = "Minimal accuracy to display: ${it.parameters?.minimalAccuracyToDisplay}m"
            )
            PlaceParametersText(
                text = "Minimal accuracy to display puck: ${it.parameters?.minimalAccuracyForPuckDisplay}m"
            )
        }
    }
}

/**
 * Shared style for every detail line: body1 text in the onBackground colour with no padding, so
 * the lines stack tightly under their heading.
 */
@Composable
private fun PlaceParametersText(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colors.onBackground,
        style = MaterialTheme.typography.body1
    )
}
