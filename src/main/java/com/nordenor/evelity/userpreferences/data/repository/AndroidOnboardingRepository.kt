/*
 * Stores three one-way onboarding flags in a Preferences DataStore, each with a query that reads
 * the stored value and a setter that marks it true. A query and its setter must use the same key
 * string, or the query never sees the write.
 */
package com.nordenor.evelity.userpreferences.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.nordenor.evelity.domain.boundary.OnboardingRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * All six methods share the injected DataStore, so the three flags live side by side in the same
 * store.
 */
class AndroidOnboardingRepository(private val preferenceDataStore: DataStore<Preferences>) :
    OnboardingRepository {

    override suspend fun hasOnboardingAlreadyBeenDisplayed(): Boolean {
        // first() takes only the current snapshot and stops collecting, so the call returns once
        // instead of tracking later changes; a key never written reads as false.
        return preferenceDataStore.data.map {
            it[booleanPreferencesKey("onboarding_already_displayed")] ?: false
        }
            .first()
    }
    override suspend fun setOnboardingAlreadyDisplayed() {
        // edit applies the change atomically and suspends until it is persisted; since nothing
        // here writes false, a flag stays true once set.
        preferenceDataStore.edit {
            it[booleanPreferencesKey("onboarding_already_displayed")] = true
        }
    }

    override suspend fun hasOnboardingHeadingAlreadyBeenDisplayed(): Boolean {
        return  preferenceDataStore.data.map {
            it[booleanPreferencesKey("onboarding_heading_already_displayed")] ?: false
        }.first()
    }

    override suspend fun setOnboardingHeadingAlreadyDisplayed() {
        preferenceDataStore.edit {
            it[booleanPreferencesKey("onboarding_heading_already_displayed")] = true
        }
    }

    override suspend fun hasOnboardingInfrastructureAlreadyBeenDisplayed(): Boolean {
        return preferenceDataStore.data.map {
            it[booleanPreferencesKey("onboarding_infrastructure_already_displayed")] ?: false
        }.first()
    }

    /**
     * Writing one key leaves the other two flags untouched.
     */
    override suspend fun setOnboardingInfrastructureAlreadyDisplayed() {
        preferenceDataStore.edit {
            it[booleanPreferencesKey("onboarding_infrastructure_already_displayed")] = true
        }
    }

}

private const val KEY_ONBOARDING_ALREADY_DISPLAYED = "onboarding_already_displayed"
private const val KEY_ONBOARDING_HEADING_ALREADY_DISPLAYED = "onboarding_heading_already_displayed"
private const val KEY_ONBOARDING_INFRASTRUCTURE_ALREADY_DISPLAYED = "onboarding_infrastructure_already_displayed"
