/*
 * Draws a rounded, raised card that shows either a loading placeholder or the current
 * moving-navigation instruction, with previews of both states. NavigationCard checks isLoading
 * first and only then whether an instruction is present. It passes the click callbacks and
 * distanceTravelled unchanged to MovingNavigationCardInstruction. The card keeps no state of its
 * own, so the caller decides what appears by changing these arguments.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.nordenor.evelity.corenavigation.R as NavigationR
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.ActionInfrastructure
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.coreui.composable.DevicePreviews
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * When isLoading is false and navigationInstruction is null, neither branch runs and the card is
 * drawn with an empty body.
 */
@Composable
fun NavigationCard(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    navigationInstruction: NavigationInstruction.MovingNavigationInstruction?,
    onExitClick: () -> Unit,
    onTransportArrivalResumeClick: () -> Unit,
    onContentClick: (targetPointOfInterest: PointOfInterest) -> Unit,
    distanceTravelled: Float,
) {
    // The caller's modifier comes first, so its settings apply outside the full width, the 16dp
    // side padding and the size animation added here.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
            )
            .animateContentSize(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color(0xFFFAF8F8),
        elevation = 8.dp,
    ) {
        // Loading takes priority over any instruction: with isLoading true and a non-null
        // instruction, only the loading view is shown.
        if (isLoading) {
            LoadingNavigationCardInstruction()
        } else if (navigationInstruction != null) {
            // The smart cast to non-null applies because the check is on the parameter itself.
            MovingNavigationCardInstruction(
                navigationInstruction = navigationInstruction,
                onExitClick = onExitClick,
                onTransportArrivalResumeClick = onTransportArrivalResumeClick,
                onContentClick = onContentClick,
                distanceTravelled = distanceTravelled,
            )
        }
    }
}

@DevicePreviews
@Composable
fun NavigationCardPreview() {
    EvelityThemeLegacy {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            NavigationCard(
                isLoading = false,
                navigationInstruction = sampleInstruction,
                onExitClick = {},
                onTransportArrivalResumeClick = {},
                onContentClick = {},
                distanceTravelled = 0.5f,
            )
            // This gets the same instruction as the card above but with isLoading true, so the
            // preview shows the loading view winning over an available instruction.
            NavigationCard(
                isLoading = true,
                navigationInstruction = sampleInstruction,
                onExitClick = {},
                onTransportArrivalResumeClick = {},
                onContentClick = {},
                distanceTravelled = 0.5f,
            )
        }
    }
}

/**
 * A guidance step up the stairs at a preview location, shown by the card previews.
 */
private val sampleInstruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
    sentence = ActionInfrastructure(
        NavigationR.string.sentence_action_go_up,
        NavigationR.string.sentence_infra_stairs
    ),
    iconRes = NavigationR.drawable.ic_infrastructure_stairs_navigation_simplified,
    instructionToTriggerOnOrientation = 0.0,
    instructionToTriggerAt = Location(0.0, 0.0, 0, siteUuid = ""),
)
