/*
 * Stores user settings in a Preferences DataStore and reads them back one value at a time. Each
 * getter maps the store's data flow to a single key and takes only the first snapshot, so it
 * returns the current value once and does not watch for changes. Each setter writes one key inside
 * its own edit transaction. Absent keys fall back to a default chosen per getter. Enum settings
 * are saved as their names and parsed back with valueOf. The guiding mode is saved as a name, and
 * the Custom mode adds two separately stored labels.
 */
package com.nordenor.evelity.userpreferences.data.repository

import com.nordenor.evelity.domain.model.userpreferences.DisplayIconMode
import com.nordenor.evelity.domain.model.userpreferences.SoundMode
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.nordenor.evelity.domain.boundary.UserPreferenceRepository
import com.nordenor.evelity.domain.model.userpreferences.GuidingMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Label that getCustomGuidingLeft returns when no left label is stored, so a Custom mode read
 * before setCustomGuidingLeft still has a left value.
 */
private const val DEFAULT_CUSTOM_GUIDING_LEFT = "Gauche"

/**
 * Label that getCustomGuidingRight returns when no right label is stored, mirroring the left
 * default.
 */
private const val DEFAULT_CUSTOM_GUIDING_RIGHT = "Droite"

/**
 * A missing value gives ALL. A stored string that matches no constant makes valueOf throw
 * IllegalArgumentException instead of falling back, so the getter fails.
 */
private fun String?.toSoundMode(): SoundMode = this?.let { SoundMode.valueOf(it) } ?: SoundMode.ALL

/**
 * A missing value gives SIMPLIFIED, and an unknown name throws IllegalArgumentException from
 * valueOf. It reads back what setDisplayIconMode wrote with toString().
 */
private fun String?.toDisplayIconMode(): DisplayIconMode =
    this?.let { DisplayIconMode.valueOf(it) } ?: DisplayIconMode.SIMPLIFIED

/**
 * A missing value gives VISUAL_IMPAIRMENT, and an unknown name throws from valueOf just as the
 * other parsers do.
 */
private fun String?.toAppTheme(): ThemeLegacy = this?.let { ThemeLegacy.valueOf(it) } ?: ThemeLegacy.VISUAL_IMPAIRMENT

/**
 * All reads and writes go through the single injected store, so any other writer of that store
 * changes what these getters return.
 */
class AndroidUserPreferenceRepository(
    private val preferenceDataStore: DataStore<Preferences>
) : UserPreferenceRepository {

    /**
     * The string given to each key factory is the name persisted on disk. Renaming one makes
     * existing installs read the default instead of their saved value.
     */
    private val keyInfrastructureElevator = booleanPreferencesKey("infra_elevator")
    private val keyInfrastructureEscalator = booleanPreferencesKey("infra_escalator")
    private val keyInfrastructureStairs = booleanPreferencesKey("infra_stairs")

    /**
     * Holds only the mode name; the Custom mode's left and right labels live in the two keys
     * below.
     */
    private val keyGuidingMode = stringPreferencesKey("guiding_mode")
    private val keyCustomGuidingLeft = stringPreferencesKey("custom_guiding_left")
    private val keyCustomGuidingRight = stringPreferencesKey("custom_guiding_right")
    private val keySoundMode = stringPreferencesKey("sound_mode")
    /**
     * The place and its version are written by separate setters, that is, separate edits. A read
     * between the two calls can see a new place paired with the old version.
     */
    private val keyCurrentPlace = stringPreferencesKey("current_place")
    private val keyCurrentPlaceVersion = intPreferencesKey("current_place_version")
    /**
     * Token and expiration are independent keys. Nothing here keeps them consistent, and a missing
     * expiration reads as 0L.
     */
    private val keyAccessToken = stringPreferencesKey("access_token")
    private val keyExpirationDate = longPreferencesKey("expiration_date")
    private val keyUserConsentOnDataCollection = booleanPreferencesKey("user_consent_on_data_collection")
    private val keySpeechRate = floatPreferencesKey("speech_rate")
    private val keyDisplayIconMode = stringPreferencesKey("display_icon_mode")
    private val keyAppTheme = stringPreferencesKey("app_theme")
    private val keyDeveloperModeEnabled = booleanPreferencesKey("developer_mode_enabled")

    private val keyLocationSimulatorEnabled = booleanPreferencesKey("location_simulator_enabled")
    private val keySimulatorKmlFilePath = stringPreferencesKey("simulator_kml_file_path")
    /**
     * Stored as an Int; the setter's parameter names it milliseconds, and the getter defaults to
     * 700.
     */
    private val keySimulatorLocationsDelay = intPreferencesKey("simulator_locations_delay")

    private val keyShouldCheckUserStillOnSiteOnStartup =
        booleanPreferencesKey("should_check_user_still_on_site_on_startup")

    private val keyIsNavigationMapEnabled = booleanPreferencesKey("navigation_map_enabled")
    private val keyUsePointrQaEnv = booleanPreferencesKey("use_pointr_qa_env")
    private val keySimulatorKmlHeadings = booleanPreferencesKey("simulator_kml_headings")

    private val keyIsFirstInstructionAnimationEnabled = booleanPreferencesKey("first_instruction_animation_enabled")


    /**
     * map followed by first() collects one emission and then cancels. The call suspends until the
     * store has a snapshot and returns that snapshot's value. Every getter in this class follows
     * the same pattern.
     */
    override suspend fun getCurrentPlace(): String? = preferenceDataStore.data.map {
        // The current place reads null until one is chosen (or once deleted). Its version uses `!!`:
        // reading it before it is written throws NullPointerException. The other getters fall back to a default.
        it[keyCurrentPlace]
    }.first()

    /**
     * The version key is left untouched here. Until setCurrentPlaceVersion runs, it still holds
     * the previous place's version, or is absent.
     */
    override suspend fun setCurrentPlace(placeUuid: String) {
        preferenceDataStore.edit { it[keyCurrentPlace] = placeUuid }
    }

    override suspend fun getCurrentPlaceVersion(): Int = preferenceDataStore.data.map {
        it[keyCurrentPlaceVersion]!!
    }.first()

    override suspend fun setCurrentPlaceVersion(placeVersion: Int) {
        preferenceDataStore.edit { it[keyCurrentPlaceVersion] = placeVersion }
    }

    /**
     * Both keys are removed in a single edit, so they disappear together. Afterwards
     * getCurrentPlace returns null.
     */
    override suspend fun deleteCurrentPlace() {
        preferenceDataStore.edit { preferences ->
            preferences.remove(keyCurrentPlace)
            preferences.remove(keyCurrentPlaceVersion)
        }
    }

    override suspend fun getInfrastructureStairs(): Boolean =
        preferenceDataStore.data.map {
            // Stairs and escalators default to true, while the elevator defaults to false. A fresh
            // install therefore allows stairs and escalators but not elevators.
            it[keyInfrastructureStairs] ?: true
        }.first()

    override suspend fun setInfrastructureStairs(stairs: Boolean) {
        preferenceDataStore.edit { it[keyInfrastructureStairs] = stairs }
    }

    /**
     * The return type is inferred as Boolean from the elvis default.
     */
    override suspend fun getInfrastructureElevator() =
        preferenceDataStore.data.map {
            it[keyInfrastructureElevator] ?: false
        }.first()

    override suspend fun setInfrastructureElevator(elevator: Boolean) {
        preferenceDataStore.edit { it[keyInfrastructureElevator] = elevator }
    }

    override suspend fun getInfrastructureEscalator(): Boolean =
        preferenceDataStore.data
            .map {
                it[keyInfrastructureEscalator] ?: true
            }.first()

    override suspend fun setInfrastructureEscalator(escalator: Boolean) {
        preferenceDataStore.edit { it[keyInfrastructureEscalator] = escalator }
    }

    override suspend fun getGuidingMode(): GuidingMode =
        preferenceDataStore.data.map {
            // The stored name goes through toGuidingMode, which reads the store again when the
            // mode is Custom.
            toGuidingMode(it[keyGuidingMode])
        }.first()

    override suspend fun setGuidingMode(guidingMode: GuidingMode) {
        // Only the mode name is written, and a Custom mode's own labels are discarded here. For
        // example, setGuidingMode(Custom("A", "B")) followed by getGuidingMode returns whatever
        // setCustomGuidingLeft/Right last saved, or the defaults.
        preferenceDataStore.edit { it[keyGuidingMode] = stringify(guidingMode) }
    }

    /**
     * Private, because it is read only by toGuidingMode to fill in a Custom mode.
     */
    private suspend fun getCustomGuidingLeft(): String =
        preferenceDataStore.data.map {
            it[keyCustomGuidingLeft] ?: DEFAULT_CUSTOM_GUIDING_LEFT
        }.first()

    override suspend fun setCustomGuidingLeft(customLeft: String) {
        preferenceDataStore.edit { it[keyCustomGuidingLeft] = customLeft }
    }

    private suspend fun getCustomGuidingRight(): String =
        preferenceDataStore.data.map {
            it[keyCustomGuidingRight] ?: DEFAULT_CUSTOM_GUIDING_RIGHT
        }.first()

    override suspend fun setCustomGuidingRight(customRight: String) {
        preferenceDataStore.edit { it[keyCustomGuidingRight] = customRight }
    }

    override suspend fun getSoundMode(): SoundMode =
        preferenceDataStore.data
            .map {
                it[keySoundMode].toSoundMode()
            }.first()

    override suspend fun setSoundMode(soundMode: SoundMode) {
        // Saved with toString() and parsed with valueOf in toSoundMode, so both must yield the
        // same constant name.
        preferenceDataStore.edit { it[keySoundMode] = soundMode.toString() }
    }

    override suspend fun getAccessToken(): String =
        preferenceDataStore.data
            .map {
                // A missing token reads as an empty string rather than null. After
                // setAccessToken(null), this getter returns that empty value.
                it[keyAccessToken].orEmpty()
            }.first()

    override suspend fun setAccessToken(accessToken: String?) {
        // A null cannot be assigned through the non-null string key, so null removes the entry
        // instead.
        preferenceDataStore.edit { if (accessToken != null) it[keyAccessToken] = accessToken else it.remove(keyAccessToken) }
    }

    override suspend fun getExpirationDate(): Long =
        preferenceDataStore.data
            .map {
                it[keyExpirationDate] ?: 0L
            }.first()

    override suspend fun setExpirationDate(expirationDate: Long) {
        preferenceDataStore.edit { it[keyExpirationDate] = expirationDate }
    }

    override suspend fun getUserConsentOnDataCollection(): Boolean =
        preferenceDataStore.data
            .map {
                it[keyUserConsentOnDataCollection] ?: false
            }.first()

    override suspend fun setUserConsentOnDataCollection(consent: Boolean) {
        preferenceDataStore.edit { it[keyUserConsentOnDataCollection] = consent }
    }

    override suspend fun getSpeechRate(): Float =
        preferenceDataStore.data
            .map {
                // When no rate has been stored, the getter returns 2F.
                it[keySpeechRate] ?: 2F
            }.first()

    override suspend fun setSpeechRate(speechRate: Float) {
        preferenceDataStore.edit { it[keySpeechRate] = speechRate }
    }

    override suspend fun getDisplayIconMode(): DisplayIconMode =
        preferenceDataStore.data
            .map {
                it[keyDisplayIconMode].toDisplayIconMode()
            }.first()

    override suspend fun setDisplayIconMode(displayIconMode: DisplayIconMode) {
        preferenceDataStore.edit { it[keyDisplayIconMode] = displayIconMode.toString() }
    }

    override suspend fun getAppTheme(): ThemeLegacy =
        preferenceDataStore.data
            .map {
                it[keyAppTheme].toAppTheme()
            }.first()

    override suspend fun setAppTheme(theme: ThemeLegacy) {
        preferenceDataStore.edit { it[keyAppTheme] = theme.toString() }
    }

    override suspend fun isDeveloperModeEnabled(): Boolean =
        preferenceDataStore.data
            .map {
                it[keyDeveloperModeEnabled] ?: false
            }.first()

    override suspend fun setDeveloperModeEnabled(enabled: Boolean) {
        preferenceDataStore.edit { it[keyDeveloperModeEnabled] = enabled }
    }

    override suspend fun isLocationSimulatorEnabled(): Boolean =
        preferenceDataStore.data
            .map {
                it[keyLocationSimulatorEnabled] ?: false
            }.first()

    override suspend fun setLocationSimulatorEnabled(enabled: Boolean) {
        preferenceDataStore.edit { it[keyLocationSimulatorEnabled] = enabled }
    }

    override suspend fun getSimulatorKmlFilePath(): String =
        preferenceDataStore.data
            .map {
                // A missing path reads as an empty string. Passing null to setSimulatorKmlFilePath
                // removes the key, so the path reads empty again.
                it[keySimulatorKmlFilePath] ?: ""
            }.first()

    override suspend fun setSimulatorKmlFilePath(filePath: String?) {
        // As with the access token, null removes the key rather than being stored.
        preferenceDataStore.edit { if (filePath != null) it[keySimulatorKmlFilePath] = filePath else it.remove(keySimulatorKmlFilePath) }
    }

    override suspend fun getSimulatorLocationsDelay(): Int =
        preferenceDataStore.data
            .map {
                it[keySimulatorLocationsDelay] ?: 700
            }.first()

    override suspend fun setSimulatorLocationsDelay(delayInMilliseconds: Int) {
        preferenceDataStore.edit { it[keySimulatorLocationsDelay] = delayInMilliseconds }
    }

    override suspend fun getCheckUserStillOnSiteOnStartup(): Boolean =
        preferenceDataStore.data
            .map {
                it[keyShouldCheckUserStillOnSiteOnStartup] ?: false
            }.first()

    override suspend fun setCheckUserStillOnSiteOnStartup(shouldCheck: Boolean) {
        preferenceDataStore.edit { it[keyShouldCheckUserStillOnSiteOnStartup] = shouldCheck }
    }

    override suspend fun isNavigationMapEnabled() =
        preferenceDataStore.data
            .map {
                it[keyIsNavigationMapEnabled] ?: false
            }.first()

    override suspend fun setNavigationMapEnabled(enabled: Boolean) {
        preferenceDataStore.edit { it[keyIsNavigationMapEnabled] = enabled }
    }

    override suspend fun shouldUsePointrQaEnv(): Boolean =
        preferenceDataStore.data
            .map {
                // Unlike the other developer flags, this one defaults to true.
                it[keyUsePointrQaEnv] ?: true
            }.first()

    override suspend fun setUsePointrQaEnv(usePointrQaEnv: Boolean) {
        preferenceDataStore.edit { it[keyUsePointrQaEnv] = usePointrQaEnv }
    }

    override suspend fun isSimulatorKmlHeadingsEnabled(): Boolean =
        preferenceDataStore.data
            .map {
                it[keySimulatorKmlHeadings] ?: false
            }.first()

    override suspend fun setSimulatorKmlHeadingsEnabled(enabled: Boolean) {
        preferenceDataStore.edit { it[keySimulatorKmlHeadings] = enabled }
    }

    override suspend fun isFirstInstructionAnimationEnabled(): Boolean =
        preferenceDataStore.data
            .map {
                it[keyIsFirstInstructionAnimationEnabled] ?: false
            }.first()

    override suspend fun setFirstInstructionAnimationEnabled(isEnabled: Boolean) {
        preferenceDataStore.edit { it[keyIsFirstInstructionAnimationEnabled] = isEnabled }
    }

    // Unknown or missing names fall back to the standard mode
    private suspend fun toGuidingMode(name: String?): GuidingMode {
        return if (name == null) {
            GuidingMode.Standard
        } else {
            // "Custom" triggers two further data reads, which is why this function suspends. Those
            // reads are separate snapshots from the one holding the mode name, so an edit landing
            // in between can pair the mode with newer left/right values.
            when (name) {
                "Degrees" -> GuidingMode.Degrees
                "Times" -> GuidingMode.Times
                "Standard" -> GuidingMode.Standard
                "Custom" ->
                    GuidingMode.Custom(
                        getCustomGuidingLeft(),
                        getCustomGuidingRight()
                    )
                else -> GuidingMode.Standard
            }
        }
    }

    /**
     * Inverse of the name matching in toGuidingMode. The when has no else branch, so the compiler
     * requires every GuidingMode case to be listed here. A new name must also be added to
     * toGuidingMode, or it reads back as Standard.
     */
    private fun stringify(guidingMode: GuidingMode): String =
        when (guidingMode) {
            GuidingMode.Standard -> "Standard"
            GuidingMode.Degrees -> "Degrees"
            GuidingMode.Times -> "Times"
            is GuidingMode.Custom -> "Custom"
        }
}
