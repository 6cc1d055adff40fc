/*
 * Fills the arrival sentence template with five arguments in a fixed order: the given arrival
 * sentence, then the wrapper's point label, its 1-based position, the total count and the
 * description.
 */
package com.nordenor.evelity.tour.presentation.tourarrival

import android.content.Context
import com.nordenor.evelity.coreui.R

class TourArrivalSentenceBuilder(private val context: Context) {

    fun build(tourArrivalViewDataWrapper: TourArrivalViewDataWrapper, arrivalSentence: String) =
        context.getString(
            R.string.tour_arrival_sentence_template,
            arrivalSentence,
            tourArrivalViewDataWrapper.poiLabel,
            tourArrivalViewDataWrapper.currentTourPosition,
            tourArrivalViewDataWrapper.totalTourPois,
            tourArrivalViewDataWrapper.description
        )
}
