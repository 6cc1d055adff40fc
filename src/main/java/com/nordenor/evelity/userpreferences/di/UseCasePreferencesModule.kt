/*
 * Registers the user-preference use cases in a Koin container so that other components can obtain
 * them by type. The extension runs inside a module builder. Each singleOf entry adds one singleton
 * definition, and Koin fills its constructor arguments from the same container when the instance
 * is first requested. Entries are grouped as getter and setter pairs per preference, with a few
 * standalone ones, and the order of the calls does not affect resolution.
 */
package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.usecase.userpreferences.GetAppThemeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetDisplayIconModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInstructionsDetailedUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetSpeechRateUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsNavigationMapEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.IsSimulatorKmlHeadingsEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SaveAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetAppThemeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingLeftUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCustomGuidingRightUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDeveloperModeEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetDisplayIconModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetFirstInstructionAnimationEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetGuidingModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureElevatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureStairsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructuresEscalatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetLocationSimulatorEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetNavigationMapEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlFilePathUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorKmlHeadingsEnabledUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSimulatorLocationsDelayUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSoundModeUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSpeechRateUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetUserConsentUseCase

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

/**
 * Being internal, this can be called only from within this Kotlin module, and it must run inside a
 * module block that is loaded before any of these use cases can be injected.
 */
internal fun Module.useCasePreferencesDeclarations() {
    // singleOf takes the constructor reference and fills every parameter with a lookup by type, so
    // a missing dependency surfaces as a Koin exception the first time this use case is requested,
    // not at registration.
    singleOf(::GetAuthTokenPreferencesUseCase)
    singleOf(::SaveAuthTokenPreferencesUseCase)

    // Each definition is a single, so every class that injects this use case receives the same
    // instance for the life of the container.
    singleOf(::GetGuidingModeUseCase)
    singleOf(::SetGuidingModeUseCase)
    singleOf(::SetCustomGuidingLeftUseCase)
    singleOf(::SetCustomGuidingRightUseCase)
    singleOf(::GetSoundModeUseCase)
    singleOf(::SetSoundModeUseCase)
    singleOf(::GetSpeechRateUseCase)
    singleOf(::SetSpeechRateUseCase)

    // One reader covers all infrastructure preferences, while elevator, escalator and stairs each
    // get their own setter, registered as three separate singletons.
    singleOf(::GetInfrastructurePreferencesUseCase)
    singleOf(::SetInfrastructureElevatorUseCase)
    singleOf(::SetInfrastructuresEscalatorUseCase)
    singleOf(::SetInfrastructureStairsUseCase)

    singleOf(::SetUserConsentUseCase)

    singleOf(::GetDisplayIconModeUseCase)
    singleOf(::SetDisplayIconModeUseCase)

    singleOf(::GetAppThemeUseCase)
    singleOf(::SetAppThemeUseCase)

    singleOf(::GetInstructionsDetailedUseCase)

    singleOf(::IsDeveloperModeEnabledUseCase)
    singleOf(::SetDeveloperModeEnabledUseCase)

    singleOf(::IsLocationSimulatorEnabledUseCase)
    singleOf(::SetLocationSimulatorEnabledUseCase)

    singleOf(::GetSimulatorKmlFilePathUseCase)
    singleOf(::SetSimulatorKmlFilePathUseCase)

    singleOf(::GetSimulatorLocationsDelayUseCase)
    singleOf(::SetSimulatorLocationsDelayUseCase)

    // The setter is declared before its getter here, which is harmless because Koin matches
    // definitions by type when an instance is created, not by declaration order.
    singleOf(::SetCheckUserStillOnSiteOnStartupUseCase)
    singleOf(::GetCheckUserStillOnSiteOnStartupUseCase)

    singleOf(::IsNavigationMapEnabledUseCase)
    singleOf(::SetNavigationMapEnabledUseCase)

    singleOf(::IsSimulatorKmlHeadingsEnabledUseCase)
    singleOf(::SetSimulatorKmlHeadingsEnabledUseCase)

    singleOf(::IsFirstInstructionAnimationEnabledUseCase)
    // A use case added to this package can be injected only after a matching singleOf line is
    // added to this function.
    singleOf(::SetFirstInstructionAnimationEnabledUseCase)
}
