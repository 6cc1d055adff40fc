/*
 * Turns an outdoor position into an outdoor navigation instruction, then watches incoming
 * positions to leave the outdoor phase. When started with an Outdoor param, start finds the site
 * enclosing the location and builds a sentence, an icon and an infrastructure kind from that
 * site's label and type. Once enabled, each base location from the location provider is checked.
 * Outdoor fixes are ignored. Other fixes either go to a low-heading-accuracy step or to onNext.
 * The collecting coroutine is kept in job, so onDisable can cancel it.
 */
package com.nordenor.evelity.corenavigation.statemachine.state

import com.nordenor.evelity.corenavigation.icon.IconBuilder
import com.nordenor.evelity.corenavigation.model.InfrastructureType
import com.nordenor.evelity.corenavigation.model.NavigationInstruction
import com.nordenor.evelity.corenavigation.sentence.SentenceBuilder
import com.nordenor.evelity.corenavigation.statemachine.NavigationMediator
import com.nordenor.evelity.domain.boundary.CorrectLocationProvider
import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.model.Location
import com.nordenor.evelity.domain.model.SiteType
import com.nordenor.evelity.domain.usecase.site.FindSiteInsideBoundsUseCase
import com.nordenor.evelity.domain.usecase.site.GetSiteByUuidUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetDisplayIconModeUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class OutdoorState(navigationMediator: NavigationMediator,
                            navigationParam: NavigationParam,
                            private val correctLocationProvider: CorrectLocationProvider,
                            private val coroutineScope: CoroutineScope,
                            private val findSiteInsideBoundsUseCase: FindSiteInsideBoundsUseCase,
                            private val navigationCache: NavigationCache,
                            private val sentenceBuilder: SentenceBuilder,
                            private val iconBuilder: IconBuilder,
                            private val getDisplayIconModeUseCase: GetDisplayIconModeUseCase,
                            private val getSiteByUuidUseCase: GetSiteByUuidUseCase
) : NavigationState(navigationMediator, navigationParam, coroutineScope) {
    /**
     * Holds the collection started by onEnable. It is null until then, so calling onDisable before
     * onEnable cancels nothing.
     */
    private var job: Job? = null

    override fun start() {
        // Any other param type makes start a no-op, and no instruction is set.
        if(navigationParam is NavigationParam.Outdoor) {
            coroutineScope.launch {
                val location = navigationParam.location
                val site = findSiteInsideBoundsUseCase(location)
                // Without an enclosing site, the name becomes an empty string and the type becomes
                // OTHER.
                val siteName = site?.label ?: ""
                val siteType = site?.parameters?.type ?: SiteType.OTHER
                val sentence = sentenceBuilder.buildOutdoorSentence(siteName, siteType)
                val icon = iconBuilder.getOutdoorIcon(siteType, getDisplayIconModeUseCase())
                // Only METRO sites yield Transport. Every other type, including the OTHER
                // fallback, gives NoInfrastructure.
                val infrastructure = when (siteType) {
                    SiteType.METRO -> InfrastructureType.Transport()
                    else -> InfrastructureType.NoInfrastructure
                }
                // The instruction carries the same location that was used for the site lookup.
                setInstruction(NavigationInstruction.MovingNavigationInstruction.OutdoorInstruction(
                    sentence,
                    navigationParam.location,
                    icon,
                    infrastructure
                ))
            }
        }
    }

    override suspend fun onEnable() {
        job = coroutineScope.launch {
            correctLocationProvider.baseLocation().collect { location ->
                val site = getSiteByUuidUseCase(location.siteUuid)
                val parameters = site.parameters
                // Still outdoor: nothing to do
                if(location.locationType == Location.LocationType.OUTDOOR){
                    // return@collect skips only this emission, and collection continues with the
                    // next location.
                    return@collect
                }
                if (location.isNotEnoughAccurate(parameters)) {
                    // The inaccurate location is cached as the departure before the
                    // low-heading-accuracy transition is triggered.
                    navigationCache.departureLocation = location
                    triggerNextInstruction(NavigationParam.LowHeadingAccuracy(location))
                } else {
                    onNext()
                }
            }
        }
    }

    /**
     * Cancelling the job ends the location collection started in onEnable.
     */
    override fun onDisable() {
        job?.cancel()
    }
}
