/*
 * Room DAO returning the code column of every row in locale.
 */
package com.nordenor.evelity.data.provider.locale

import androidx.room.Dao
import androidx.room.Query

@Dao
interface LocaleDao {
    @Query("SELECT code FROM locale")
    suspend fun getAllSupportedLanguages(): List<String>
}
