/*
 * Gives a design-time preview of NavigationUserInteraction. It passes a sample tram-arrival
 * user-interaction instruction, wrapped as view data, together with a no-op callback.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.R as coreNavigationR
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction.MovingNavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.TransportArrival
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation

@Preview(name = "VIP Navigation User Interaction Backing View")
@Composable
private fun NavigationUserInteractionPreview() {
    // The instruction carries a "Site name" arrival sentence, the simplified tram infrastructure
    // icon, a positional 0.0 and a location from buildPreviewLocation. The empty lambda ignores
    // any callback the composable sends.
    NavigationUserInteraction(
        MovingNavigationInstructionViewDataWrapper(
            MovingNavigationInstruction.UserInteractionInstruction(
                TransportArrival("Site name"),
                coreNavigationR.drawable.ic_infrastructure_tram_navigation_simplified,
                0.0,
                buildPreviewLocation(),
                infrastructureType = InfrastructureType.Transport()
            )
        ),
        {}
    )
}
