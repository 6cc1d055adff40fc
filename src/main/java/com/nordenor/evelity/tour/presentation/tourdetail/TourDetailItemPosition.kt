/*
 * A closed set of list positions: Intermediate, or one of three cases grouped under Extremity, so
 * a when can match every Extremity case at once.
 */
package com.nordenor.evelity.tour.presentation.tourdetail

sealed class TourDetailItemPosition {
    object Intermediate : TourDetailItemPosition()
    sealed class Extremity : TourDetailItemPosition() {
        object IsFirst : Extremity()
        object IsLast : Extremity()
        object IsAlone : Extremity()
    }
}
