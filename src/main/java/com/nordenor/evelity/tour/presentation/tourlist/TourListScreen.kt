package com.nordenor.evelity.tour.presentation.tourlist

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.nordenor.evelity.tour.core.model.Tour

/**
 * The background colour is opaque ARGB: alpha ff, then f5f0ec.
 */
@Preview(device = "spec:id=reference_tablet,shape=Normal,width=1280dp,height=2200dp,unit=dp,dpi=240", showSystemUi = true, showBackground = true, backgroundColor = 0xfff5f0ec)
@Composable
private fun TourListScreenPreview() {
    // The search is empty, and the two tours differ only in name and poi count: one versus two
    // copies of dummyPoi.
    TourListScreen(
        onSearchClick = {},
        search = "",
        tours = listOf(
            Tour(
                name = "Tour 1",
                pois = listOf(dummyPoi),
                tourGuid = "uuid",
            ),
            Tour(
                name = "Tour 2",
                pois = listOf(dummyPoi, dummyPoi),
                tourGuid = "uuid",
            )
        ),
        onTourClick = {}
    )
}
