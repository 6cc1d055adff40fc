package com.nordenor.evelity.di.core

import org.koin.core.module.Module
import org.koin.dsl.module

// Use cases are registered as singletons, each built by its own definition object
val useCaseModule: Module = module {
    // Each single is built once, on first request, and then shared, so any state a use case keeps
    // is seen by every caller.
    single(definition = PickBestFirstHeadingUseCaseDefinition)
    single(definition = HandleInfrastructureLevelTransitionsUseCaseDefinition)
    // Resolution is lazy, so this may depend on HandleBuildingTransitionsUseCase even though it is
    // registered below.
    single(definition = ProvideHumanInstructionsNavigationMapUseCaseDefinition)
    single(definition = HandleBuildingTransitionsUseCaseDefinition)
    single(definition = RetrieveLastSearchResultUseCaseDefinition)
    single(definition = SaveSearchResultUseCaseDefinition)
    single(definition = SearchPoiAndSiteUseCaseDefinition)
    single(definition = IsHeadingTowardsLocationUseCaseDefinition)
    single(definition = MergeTransportInstructionUseCaseDefinition)
    single(definition = CountNumberOfTransportStopUseCaseDefinition)
    single(definition = DeleteCurrentPlaceUseCaseDefinition)
    single(definition = TransformRawInstructionsRoadmapUseCaseDefinition)
}
