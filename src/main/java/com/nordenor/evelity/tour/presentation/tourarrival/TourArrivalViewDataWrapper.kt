/*
 * Adapts a TourArrival for the UI by deriving labels, a 1-based position, end-of-tour status and
 * button texts from it on every read. Nothing is cached, so the values always reflect the wrapped
 * object. Equality and hashing delegate to the wrapped TourArrival, so two wrappers around equal
 * arrivals are treated as equal.
 */
package com.nordenor.evelity.tour.presentation.tourarrival

import android.content.Context
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.tour.core.model.TourArrival

class TourArrivalViewDataWrapper(val tourArrival: TourArrival) {

    val tourName: String
        get() = tourArrival.name

    val isFinalTourArrival: Boolean
        get() = currentTourPosition == tourArrival.totalTourPois

    val pointOfInterest: PointOfInterest
        get() = tourArrival.currentPoi

    val poiLabel: String
        get() = pointOfInterest.label

    val totalTourPois: Int
        get() = tourArrival.totalTourPois

    // Positions are shown to the user starting at 1
    val currentTourPosition: Int
        get() = tourArrival.currentTourPosition + 1

    val description: String
        get() = pointOfInterest.description ?: ""

    val isContentAvailable: Boolean
        get() = pointOfInterest.geoLocatedContents.isNotEmpty()

    fun getPositiveButtonText(context: Context) =
        if (isContentAvailable)
            /**
             * The plural form is chosen by the number of geo-located contents; when there are
             * none, no lookup is made and the text is empty.
             */
            context.resources.getQuantityString(
                R.plurals.navigation_geolocated_content_available,
                pointOfInterest.geoLocatedContents.size
            )
        else
            ""


    fun getNegativeButtonText(context: Context) =
        context.getString(
            if (isFinalTourArrival)
                R.string.tour_arrival_finish_button
            else
                R.string.tour_arrival_continue_button
        )

    override fun equals(other: Any?) = other is TourArrivalViewDataWrapper && other.tourArrival == tourArrival

    override fun hashCode() = tourArrival.hashCode()
}
