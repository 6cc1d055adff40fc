/*
 * Declares the Room database of user-side records (places, roadmap history, favorites, sites,
 * search results) and hands out one shared instance. It registers no migrations, so any version
 * change recreates its tables empty.
 */
package com.nordenor.evelity.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.nordenor.evelity.data.database.favorites.FavoritesDao
import com.nordenor.evelity.data.database.places.PlacesDao
import com.nordenor.evelity.data.database.site.SitesDao
import com.nordenor.evelity.data.entity.db.FavoriteDbEntity
import com.nordenor.evelity.data.entity.db.PlaceDbEntity
import com.nordenor.evelity.data.entity.db.SearchResultDbEntity
import com.nordenor.evelity.data.entity.db.SiteDbEntity
import com.nordenor.evelity.database.dao.RoadmapHistoryDao
import com.nordenor.evelity.database.entity.RoadmapHistoryDbEntity

@Database(
    entities = [
        PlaceDbEntity::class,
        RoadmapHistoryDbEntity::class,
        FavoriteDbEntity::class,
        SiteDbEntity::class,
        SearchResultDbEntity::class
    ], version = 1, exportSchema = false
)
@TypeConverters(
    ListStringConverter::class,
    UUIDConverter::class,
    Coordinate2DConverter::class
)
abstract class LocalDatabase : RoomDatabase() {

    abstract fun placesDao(): PlacesDao
    abstract fun roadmapHistoryDao(): RoadmapHistoryDao
    abstract fun favoritesDao(): FavoritesDao
    abstract fun sitesDao(): SitesDao
    abstract fun searchDao(): SearchDao

    companion object {
        /**
         * Volatile so a thread that reads a non-null value also sees the fully built database.
         */
        @Volatile
        private var INSTANCE: LocalDatabase? = null

        /**
         * Double-checked: the fast path skips locking once built, and the second check inside the
         * lock stops two threads from building twice. After the first call siteDbName is ignored
         * and the same instance is returned.
         */
        fun getDatabase(context: Context, siteDbName: String): LocalDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        LocalDatabase::class.java,
                        siteDbName
                    )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
