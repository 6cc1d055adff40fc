/*
 * Holds two composable lambdas that render NavigationTransportInstruction from a hand-built
 * guidance instruction wrapped in MovingNavigationInstructionViewDataWrapper. Both use the same
 * subway icon, a distance of 0.0, a location from buildPreviewLocation, empty indoor-level
 * callbacks and debug mode off. Only the sentence and the transport details change between them.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.TakeTransport
import com.nordenor.evelity.corenavigation.sentence.TransportLastStop
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

// Preview content for NavigationTransportInstruction
object `ComposableSingletons$NavigationTransportInstructionKt` {

    /**
     * Boarding case: a TakeTransport sentence with the tram label resource, a placeholder arrival
     * station and one stop. InfrastructureType.Transport is built with its defaults, so no arrival
     * platform description is passed here.
     */
    internal val lambda_1: @Composable () -> Unit = {
        NavigationTransportInstruction(
            movingNavigationInstructionViewDataWrapper = MovingNavigationInstructionViewDataWrapper(
                navigationInstruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                    sentence = TakeTransport(
                        labelTransport = R.string.sentence_infra_tram,
                        arrivalStationLabel = "arrivalStationLabel",
                        numberOfStops = 1
                    ),
                    iconArrowRes = R.drawable.ic_infrastructure_subway_navigation_simplified,
                    distance = 0.0,
                    location = buildPreviewLocation(),
                    infrastructureType = InfrastructureType.Transport()
                )
            ),
            onIndoorLevelSelected = { },
            onIndoorLevelSwipeAnimationEnded = { },
            isDebugModeActive = false
        )
    }

    /**
     * Last-stop case: a TransportLastStop sentence with placeholder next-transport and
     * arrival-station labels. Of the two lambdas, this is the only one whose Transport
     * infrastructure is given an arrival platform description.
     */
    internal val lambda_2: @Composable () -> Unit = {
        NavigationTransportInstruction(
            movingNavigationInstructionViewDataWrapper = MovingNavigationInstructionViewDataWrapper(
                navigationInstruction = NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                    sentence = TransportLastStop(
                        nextTransportLabel = "Station label",
                        arrivalStationLabel = "Arrival station label"
                    ),
                    iconArrowRes = R.drawable.ic_infrastructure_subway_navigation_simplified,
                    distance = 0.0,
                    location = buildPreviewLocation(),
                    infrastructureType = InfrastructureType.Transport(arrivalPlatformDescription = "Arrival platform description")
                )
            ),
            onIndoorLevelSelected ={ },
            onIndoorLevelSwipeAnimationEnded = { },
            isDebugModeActive = false
        )
    }
}
