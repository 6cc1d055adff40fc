/*
 * Waits for a stable location when navigation enters this state, then picks the next transition
 * from it. onEnable shows a waiting instruction and asks for a short accurate fix. With no fix it
 * moves on with LocationNotFound. With a fix it hands over to handleStableLocation, which weighs
 * the current place's provider, the fix's type and the site's parameters.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.LocationProviderType
import com.nordenor.evelity.domain.model.StableLocation
import com.nordenor.evelity.domain.usecase.location.GetShortAccurateLocationOrTimeoutUseCase
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import kotlinx.coroutines.CoroutineScope

class StabilisationState(
    navigationMediator: NavigationMediator,
    navigationParam: NavigationParam,
    private val getShortAccurateLocationOrTimeoutUseCase: GetShortAccurateLocationOrTimeoutUseCase,
    private val requireCurrentPlaceUseCase: RequireCurrentPlaceUseCase,
    private val getSiteByUuidUseCase: GetSiteByUuidUseCase,
    coroutineScope: CoroutineScope,
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {

    override suspend fun onEnable() {
        // The waiting instruction is set before the location request, so the user sees it while
        // that call runs.
        setInstruction(NavigationInstruction.WaitingInstruction)

        when (val stableLocation = getShortAccurateLocationOrTimeoutUseCase()) {
            is StableLocation.StableLocationFound -> {
                handleStableLocation(stableLocation)
            }

            StableLocation.StableLocationNotFound -> {
                onNext(NavigationParam.LocationNotFound)
            }
        }
    }

    private suspend fun handleStableLocation(stableLocation: StableLocation.StableLocationFound) {
        val place = requireCurrentPlaceUseCase()
        val placeType = place.parameters.locationProvider
        // The site comes from the fix's siteUuid, not from the place. It is fetched even when the
        // POLESTAR branch then ignores it.
        val siteParameters = getSiteByUuidUseCase(stableLocation.location.siteUuid).parameters
        // Branches are tried in order, so a POLESTAR place advances with plain onNext() even for
        // an outdoor or inaccurate fix. Otherwise, Outdoor wins over LowHeadingAccuracy, and both
        // carry the fix.
        when {
            placeType == LocationProviderType.POLESTAR -> onNext()
            stableLocation.location.locationType == Location.LocationType.OUTDOOR -> onNext(
                NavigationParam.Outdoor(stableLocation.location)
            )

            stableLocation.location.isNotEnoughAccurate(siteParameters) -> onNext(
                NavigationParam.LowHeadingAccuracy(stableLocation.location)
            )

            else -> onNext()
        }
    }
}
