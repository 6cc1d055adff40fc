/*
 * Four fixed levels of heat-zone feedback, from Heavy down to None, as singleton subtypes.
 */
package com.nordenor.evelity.corenavigation.usecase.firstinstruction

sealed class HeatZoneFeedBack {
    object Heavy : HeatZoneFeedBack()
    object Medium : HeatZoneFeedBack()
    object Low : HeatZoneFeedBack()
    object None : HeatZoneFeedBack()

}
