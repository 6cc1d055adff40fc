/*
 * Registers with Koin the user-preference and onboarding use cases, their repositories and the
 * preferences DataStore. Every binding is a single, so each type gets one shared instance per Koin
 * container, built on its first request. Repositories are bound to their domain interfaces, and
 * use cases resolve those interfaces rather than the Android classes. userPreferencesModule
 * combines three of these modules but leaves out dataStoreModule, so that module must be loaded as
 * well for the repositories' dependencies to resolve.
 */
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
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.nordenor.evelity.domain.boundary.OnboardingRepository
import com.nordenor.evelity.userpreferences.data.repository.AndroidOnboardingRepository
import com.nordenor.evelity.userpreferences.data.repository.AndroidUserPreferenceRepository
import org.koin.android.ext.koin.androidContext

internal val useCaseOnboardingModule = module {
    // Each untyped get() resolves whatever type that use case's constructor parameter declares.
    single { HasOnboardingAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingAlreadyDisplayedUseCase(get()) }

    single { HasOnboardingHeadingAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingHeadingAlreadyDisplayedUseCase(get()) }

    single { HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingInfrastructureAlreadyDisplayedUseCase(get()) }

    // NavigationCache, RoadmapValidator and RequireCurrentPlaceUseCase are bound in none of the
    // modules here, so they must come from other modules loaded into the same Koin app. Otherwise
    // resolution fails when this use case is first requested.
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

internal val useCasePreferencesModule = module {
    useCasePreferencesDeclarations()
    // Every use case below receives the same UserPreferenceRepository singleton bound in
    // repositoryModule.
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

private val repositoryModule = module {
    // Binding to the interface type means requests for UserPreferenceRepository or
    // OnboardingRepository get these Android implementations. Requests for the concrete classes
    // find no binding.
    single<UserPreferenceRepository> { AndroidUserPreferenceRepository(get()) }
    single<OnboardingRepository> { AndroidOnboardingRepository(get()) }
}

private const val DATA_STORE_FILE_NAME = "settings"
val dataStoreModule =
    module() {
        // Keeping the DataStore as a single avoids opening more than one active DataStore on the
        // same file, which DataStore does not allow.
        single<DataStore<Preferences>>() {
            // androidContext() needs the Android context registered when Koin starts. It is read
            // only when the DataStore first produces its file.
            PreferenceDataStoreFactory.create(
                produceFile = { androidContext().preferencesDataStoreFile(DATA_STORE_FILE_NAME) }
            )
        }
    }

/**
 * Koin's plus operator builds a list of modules to pass to modules(...) at startup.
 */
val userPreferencesModule = repositoryModule + useCasePreferencesModule + useCaseOnboardingModule
