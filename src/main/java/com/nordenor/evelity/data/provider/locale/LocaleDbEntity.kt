package com.nordenor.evelity.data.provider.locale

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One supported language of the site database, as a language tag such as "fr-FR".
 */
@Entity(tableName = "locale")
data class LocaleDbEntity(
    @PrimaryKey val code: String
)
