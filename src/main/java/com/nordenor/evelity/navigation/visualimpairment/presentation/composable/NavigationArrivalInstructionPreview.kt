/*
 * Shows NavigationArrivalInstruction in the IDE preview for arrival at a point of interest. The
 * guidance instruction carries the Arrival sentence and the arrival icon. Its End position type
 * holds a PointOfInterest with sample values and one geolocated content entry whose text fields
 * are empty strings.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.corenavigation.R
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.model.NavigationInstructionPositionType
import com.nordenor.evelity.corenavigation.sentence.Arrival
import com.nordenor.evelity.corenavigation.wrapper.MovingNavigationInstructionViewDataWrapper
import com.nordenor.evelity.coreui.helper.buildPreviewLocation
import com.nordenor.evelity.domain.model.GeoLocatedContent
import com.nordenor.evelity.domain.model.PointOfInterest

/**
 * The preview is named NavigationArrivalInstruction and drawn on a background.
 */
@Composable
@Preview(name = "NavigationArrivalInstruction", showBackground = true)
fun NavigationArrivalInstructionPoiPreview() {
    // The point's location and the snapped location both come from buildPreviewLocation, and the
    // estimated distance is 0.0. The contents list holds one entry, so the point is not shown
    // without content. onOpenGeolocatedContent does nothing, so opening content in the preview has
    // no effect.
    NavigationArrivalInstruction(
        viewDataWrapper = MovingNavigationInstructionViewDataWrapper(
            NavigationInstruction.MovingNavigationInstruction.GuidanceNavigationInstruction(
                sentence = Arrival(),
                iconRes = R.drawable.ic_arrival_point_navigation_simplified,
                positionType = NavigationInstructionPositionType.End(
                    PointOfInterest(
                        id = 1,
                        name = "Accès Antonin Poncet",
                        location = buildPreviewLocation(),
                        references = 1,
                        address = "",
                        contents = listOf(
                            GeoLocatedContent(
                                id = "",
                                type = "",
                                title = "",
                                description = "",
                                dateCreated = "",
                                dateUpdated = "",
                                userId = 1
                            )
                        )
                    )
                ),
                estimatedDistance = 0.0,
                snappedLocation = buildPreviewLocation()
            )
        ),
        onOpenGeolocatedContent = {}
    )
}
