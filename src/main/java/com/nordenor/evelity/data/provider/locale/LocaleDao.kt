package com.nordenor.evelity.data.provider.locale

interface LocaleDao {
    /**
     * Entries are compared with Locale.toLanguageTag(), so they must be tags like "fr-FR".
     */
    suspend fun getAllSupportedLanguages(): List<String>
}
