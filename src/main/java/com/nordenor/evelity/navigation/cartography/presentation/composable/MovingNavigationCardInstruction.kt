/*
 * Picks which card to draw for a moving navigation instruction. The instruction is wrapped in a
 * view-data wrapper whose flags choose, in order, an outdoor card, an arrival card, a transport
 * card or the plain sentence-and-icon card. Each callback and the distance go only to the card
 * that takes it. A themed preview renders the plain card with a fixed sentence.
 */
package com.nordenor.evelity.navigation.cartography.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.navigation.cartography.R

@Composable
fun MovingNavigationCardInstruction(
    navigationInstruction: NavigationInstruction.MovingNavigationInstruction,
    onExitClick: () -> Unit,
    onTransportArrivalResumeClick: () -> Unit,
    onContentClick: (PointOfInterest) -> Unit,
    distanceTravelled: Float,
) {
    val navigationInstructionWrapper =
        MovingNavigationInstructionViewDataWrapper(navigationInstruction)

    with(navigationInstructionWrapper) {
        // The branches are checked top to bottom, so an instruction that is both outdoor and an
        // arrival gets only the outdoor card.
        when {
            isOutdoorInstruction -> OutdoorNavigationInstruction(this)

            isArrival -> ArrivalNavigationCardInstruction(this, onExitClick, onContentClick)

            isATransportInstruction -> TransportNavigationInstruction(
                this,
                onTransportArrivalResumeClick
            )

            else -> NavigationCardInstruction(
                sentence = getSentence(LocalContext.current),
                iconRes = iconRes,
                distanceTravelled = distanceTravelled
            )
        }
    }
}

@Preview
@Composable
fun MovingNavigationCardInstructionPreview() {
    EvelityThemeLegacy {
        NavigationCardInstruction(
            sentence = "Continue straight ahead",
            iconRes = R.drawable.ic_map_loading,
            distanceTravelled = 0f
        )
    }
}
