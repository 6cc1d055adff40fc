package com.nordenor.evelity.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.nordenor.evelity.data.database.favorites.FavoritesDao
import com.nordenor.evelity.data.database.places.PlacesDao
import com.nordenor.evelity.data.database.site.SitesDao
import com.nordenor.evelity.data.entity.db.SearchResultDbEntity
import com.nordenor.evelity.database.dao.RoadmapHistoryDao

@Database(
    entities = [
        Place::class,
        RoadmapHistory::class,
        Favorites::class,
        Site::class,
        SearchResultDbEntity::class
    ], version = 1, exportSchema = false
)
@TypeConverters(
    ListStringConverter::class,
    UUIDConverter::class
)
/**
 * A single process-wide database. The first siteDbName wins and later names are ignored once it is
 * cached.
 */
abstract class LocalDatabase : RoomDatabase() {

    abstract fun placesDao(): PlacesDao
    abstract fun roadmapHistoryDao(): RoadmapHistoryDao
    abstract fun favoritesDao(): FavoritesDao
    abstract fun sitesDao(): SitesDao
    abstract fun searchDao(): SearchDao

    companion object {
        /**
         * Volatile makes the instance written by one thread visible to the others.
         */
        @Volatile
        private var INSTANCE: LocalDatabase? = null

        fun getDatabase(context: Context, siteDbName: String): LocalDatabase =
            INSTANCE ?: synchronized(this) {
                val instance = Room
                    .databaseBuilder(
                        context.applicationContext,
                        LocalDatabase::class.java,
                        siteDbName
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
    }
}
