package com.nordenor.evelity.tour.presentation.tourlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.tour.core.model.Tour

/**
 * Tablet canvas of 1280 by 2200 dp at 240 dpi.
 */
@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280dp,height=2200dp,unit=dp,dpi=240")
@Composable
private fun TourItemPreview() {
    TourItem(
        tour = Tour(name = "Les louvre de Pablo Picasso", pois = listOf(dummyPoi), tourGuid = "uuid"), {})
}

@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280dp,height=2200dp,unit=dp,dpi=240")
@Composable
private fun TourItemWithoutPoisPreview() {
    // An empty pois list shows how the item renders for a tour with no points of interest.
    TourItem(
        tour = Tour(name = "Les louvre de Pablo Picasso", pois = listOf(), tourGuid = "uuid"), {})
}
