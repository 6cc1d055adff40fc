package com.nordenor.evelity.userpreferences.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.nordenor.evelity.domain.boundary.OnboardingRepository
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingHeadingAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingHeadingAlreadyDisplayedUseCase
import com.nordenor.evelity.domain.usecase.onboarding.SetOnboardingInfrastructureAlreadyDisplayedUseCase
import com.nordenor.evelity.userpreferences.data.repository.AndroidOnboardingRepository
import com.nordenor.evelity.userpreferences.data.repository.AndroidUserPreferenceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

private val repositoryModule = module {
    single<UserPreferenceRepository> { AndroidUserPreferenceRepository(get()) }
    single<OnboardingRepository> { AndroidOnboardingRepository(get()) }
}

private val useCasePreferencesModule = module { useCasePreferencesDeclarations() }
private val useCaseOnboardingModule = module {
    single { HasOnboardingAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingAlreadyDisplayedUseCase(get()) }
    single { HasOnboardingHeadingAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingHeadingAlreadyDisplayedUseCase(get()) }
    single { HasOnboardingInfrastructureAlreadyBeenDisplayedUseCase(get()) }
    single { SetOnboardingInfrastructureAlreadyDisplayedUseCase(get()) }
}

/**
 * Changing this name points to a new file, so values already saved under the old name are no
 * longer read.
 */
private const val DATA_STORE_FILE_NAME = "settings"
val dataStoreModule =
    module() {
        // Kept as a single because DataStore allows only one active instance per file, and a
        // second one for "settings" fails when used.
        single<DataStore<Preferences>>() {
            // produceFile runs lazily on first access. androidContext() needs Koin started with
            // androidContext, or it throws.
            PreferenceDataStoreFactory.create(
                produceFile = { androidContext().preferencesDataStoreFile(DATA_STORE_FILE_NAME) }
            )
        }
    }

/**
 * dataStoreModule is not part of this sum and must be loaded separately.
 */
val userPreferencesModule = repositoryModule + useCasePreferencesModule + useCaseOnboardingModule
