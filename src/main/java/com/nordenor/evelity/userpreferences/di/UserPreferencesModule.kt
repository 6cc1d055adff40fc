package com.nordenor.evelity.userpreferences.di

import com.nordenor.evelity.domain.boundary.NavigationCache
import com.nordenor.evelity.domain.boundary.RoadmapValidator
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingHeadingAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingHeadingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingInfrastructureAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.ShouldDisplayNavigationOnboardingUseCase
import com.nordenor.evelity.domain.usecase.place.RequireCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetInfrastructurePreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureElevatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructureStairsUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetInfrastructuresEscalatorUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetSpeechRateUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetUserConsentUseCase
import org.koin.dsl.module

/**
 * Each single is built on first request and then reused for the life of the Koin container. get()
 * infers its type from the constructor parameter, so that first lookup fails if no definition of
 * that type is loaded.
 */
internal val useCaseOnboardingModule = module {
    single { HasOnboardingAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingAlreadyDisplayedUseCase(get()) }

    single { HasOnboardingHeadingAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingHeadingAlreadyDisplayedUseCase(get()) }

    single { HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingInfrastructureAlreadyDisplayedUseCase(get()) }

    // The two Has… use cases resolve to the singletons declared above, so this check and the
    // screens that mark onboarding as displayed use the same objects. Arguments are positional and
    // must follow the constructor's parameter order. The explicit type arguments tie each get() to
    // one definition.
    single<ShouldDisplayNavigationOnboardingUseCase> {
        ShouldDisplayNavigationOnboardingUseCase(
            get<NavigationCache>(),
            get<RoadmapValidator>(),
            get<HasOnboardingHeadingAlreadyBeenDisplayedUseCase>(),
            get<HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase>(),
            get<RequireCurrentPlaceUseCase>(),
        )
    }
}

/**
 * UserPreferenceRepository must be bound in a module loaded with this one, or the first lookup of
 * any of these use cases throws.
 */
internal val useCasePreferencesModule = module {
    single {
        GetAuthTokenPreferencesUseCase(get<UserPreferenceRepository>())
    }
    single {
        SetSpeechRateUseCase(get<UserPreferenceRepository>())
    }
    single {
        GetInfrastructurePreferencesUseCase(get<UserPreferenceRepository>())
    }
    single {
        SetInfrastructureElevatorUseCase(get<UserPreferenceRepository>())
    }
    single {
        SetInfrastructuresEscalatorUseCase(get<UserPreferenceRepository>())
    }
    single {
        SetInfrastructureStairsUseCase(get<UserPreferenceRepository>())
    }
    single {
        SetUserConsentUseCase(get<UserPreferenceRepository>())
    }
}
