package com.nordenor.evelity.data.provider.locale

import com.nordenor.evelity.domain.boundary.LocaleProvider
import java.util.Locale

/**
 * Returned even if the DAO does not list it.
 */
private const val DEFAULT_LANGUAGE = "en-US"

class AndroidLocaleProvider(
    private val localeDao: LocaleDao
) : LocaleProvider {

    /**
     * Cached in memory so the best matching locale is only computed once.
     */
    private var cachedBestLocale: String? = null

    /**
     * After the first result is stored, later changes to the device locale or the supported list
     * have no effect for this instance.
     */
    override suspend fun getBestMatchingLocale(): String =
        cachedBestLocale ?: computeBestMatchingLocale().also { cachedBestLocale = it }


    private suspend fun computeBestMatchingLocale(): String {
        val locale = Locale.getDefault()

        // An empty list always yields DEFAULT_LANGUAGE.
        val availableLanguages = localeDao.getAllSupportedLanguages()

        // First try to find an exact match
        return if (availableLanguages.contains(locale.toLanguageTag()))
            locale.toLanguageTag()
        // If the exact match can not be found then we get the first language with the same language qualifier
        else availableLanguages.firstOrNull { it.contains(locale.language) }
        // If all fails use english as a backup
            ?: DEFAULT_LANGUAGE
    }
}
