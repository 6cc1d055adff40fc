/*
 * Declares suspending get and set pairs for stored user preferences: theme, current place and its
 * version, guidance, sound, map display, access token, developer and simulator options, and
 * consent flags.
 */
package com.nordenor.evelity.domain.boundary

import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy

interface UserPreferenceRepository {
    suspend fun getAppTheme(): ThemeLegacy

    suspend fun setAppTheme(theme: ThemeLegacy)

    suspend fun deleteCurrentPlace()
    suspend fun setCurrentPlace(placeUuid: String)
    /**
     * getCurrentPlace is the only nullable getter here, so callers must handle a missing place;
     * the version getter returns a plain Int.
     */
    suspend fun getCurrentPlace(): String?
    suspend fun getCurrentPlaceVersion(): Int
    suspend fun setCurrentPlaceVersion(placeVersion: Int)
    suspend fun getDisplayIconMode(): DisplayIconMode
    suspend fun setDisplayIconMode(displayIconMode: DisplayIconMode)
    suspend fun getGuidingMode(): GuidingMode
    suspend fun setGuidingMode(guidingMode: GuidingMode)
    suspend fun getSpeechRate(): Float
    suspend fun setSpeechRate(speechRate: Float)
    suspend fun getSoundMode(): SoundMode
    suspend fun setSoundMode(soundMode: SoundMode)
    suspend fun isNavigationMapEnabled(): Boolean
    suspend fun setNavigationMapEnabled(isNavigationMapEnabled: Boolean)
    /**
     * getAccessToken returns a non-null String while setAccessToken accepts null, so what a read
     * gives after a null write rests on the implementation.
     */
    suspend fun getAccessToken(): String
    suspend fun setAccessToken(accessToken: String?)
    /**
     * The expiration date is a Long, and this interface does not fix its unit.
     */
    suspend fun getExpirationDate(): Long
    suspend fun setExpirationDate(expirationDate: Long)

    /**
     * Custom guiding sides are write-only here: no getter is declared for either.
     */
    suspend fun setCustomGuidingRight(customRight: String)
    suspend fun setCustomGuidingLeft(customLeft: String)

    // Evelity fields
    suspend fun isDeveloperModeEnabled(): Boolean
    suspend fun setDeveloperModeEnabled(isDeveloperModeEnabled: Boolean)
    suspend fun shouldUsePointrQaEnv(): Boolean
    suspend fun setUsePointrQaEnv(usePointrQaEnv: Boolean)
    suspend fun isLocationSimulatorEnabled(): Boolean
    suspend fun setLocationSimulatorEnabled(isLocationSimulatorEnabled: Boolean)
    /**
     * The three infrastructure flags are separate Booleans, each read and written on its own.
     */
    suspend fun getInfrastructureStairs(): Boolean
    suspend fun getInfrastructureEscalator(): Boolean
    suspend fun getInfrastructureElevator(): Boolean
    suspend fun setInfrastructureElevator(elevator: Boolean)
    suspend fun setInfrastructureEscalator(escalator: Boolean)
    suspend fun setInfrastructureStairs(stairs: Boolean)
    suspend fun getSimulatorLocationsDelay(): Int
    /**
     * Per the parameter name, the delay is in milliseconds.
     */
    suspend fun setSimulatorLocationsDelay(delayInMilliseconds: Int)
    suspend fun getSimulatorKmlFilePath(): String
    /**
     * Like the access token, the KML path setter takes null while its getter returns a non-null
     * String.
     */
    suspend fun setSimulatorKmlFilePath(filePath: String?)
    suspend fun isSimulatorKmlHeadingsEnabled(): Boolean
    suspend fun setSimulatorKmlHeadingsEnabled(isSimulatorKmlHeadingsEnabled: Boolean)
    suspend fun isFirstInstructionAnimationEnabled(): Boolean
    suspend fun setFirstInstructionAnimationEnabled(isFirstInstructionAnimationEnabled: Boolean)
    suspend fun getUserConsentOnDataCollection(): Boolean
    suspend fun setUserConsentOnDataCollection(consent: Boolean)
    suspend fun getCheckUserStillOnSiteOnStartup(): Boolean
    suspend fun setCheckUserStillOnSiteOnStartup(shouldCheck: Boolean)
}
