/*
 * Declares the Room database holding place content (floors, nodes, points of interest and their
 * categories, tours, geolocated content, locales, site bounds) and opens it by database name. Most
 * content types pair a base table with a localized table. getDatabase builds a connection that
 * upgrades versions 16 to 20 step by step through the migrations in Migrations.kt, and recreates
 * the tables empty when no migration path exists.
 */
package com.nordenor.evelity.data.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.nordenor.evelity.data.database.converters.PoiTroubleTypeConverters
import com.nordenor.evelity.data.provider.locale.LocaleDao
import com.nordenor.evelity.data.provider.locale.LocaleDbEntity
import com.nordenor.evelity.database.dao.FloorDao
import com.nordenor.evelity.database.dao.NodeDao
import com.nordenor.evelity.database.dao.PoiDao
import com.nordenor.evelity.database.entity.FloorDbEntity
import com.nordenor.evelity.database.entity.FloorLocalizedDbEntity
import com.nordenor.evelity.database.entity.NodeDbEntity
import com.nordenor.evelity.database.entity.NodeLocalizedDbEntity
import com.nordenor.evelity.database.entity.PoiCategoryDao
import com.nordenor.evelity.database.entity.PoiCategoryDbEntity
import com.nordenor.evelity.database.entity.PoiCategoryLocalizedDbEntity
import com.nordenor.evelity.database.entity.PoiDbEntity
import com.nordenor.evelity.database.entity.PoiLocalizedDbEntity
import com.nordenor.evelity.geolocatedcontent.data.database.GeoLocatedContentDao
import com.nordenor.evelity.geolocatedcontent.data.database.GeoLocatedContentDbEntity
import com.nordenor.evelity.geolocatedcontent.data.database.GeoLocatedContentLocalizedDbEntity
import com.nordenor.evelity.sitebounds.data.SiteBoundsDao
import com.nordenor.evelity.sitebounds.data.SiteBoundsDbEntity
import com.nordenor.evelity.tour.data.database.TourDao
import com.nordenor.evelity.tour.data.database.TourDbEntity
import com.nordenor.evelity.tour.data.database.TourLocalizedDbEntity
import com.nordenor.evelity.tour.data.database.TourPoiDao
import com.nordenor.evelity.tour.data.database.TourPoiDbEntity

/**
 * The version must equal the end version of the last registered migration; raising it without
 * adding a matching Migration to getDatabase makes Room drop the existing data.
 */
@Database(
    entities = [
        GeoLocatedContentDbEntity::class,
        GeoLocatedContentLocalizedDbEntity::class,
        FloorDbEntity::class,
        FloorLocalizedDbEntity::class,
        NodeDbEntity::class,
        NodeLocalizedDbEntity::class,
        PoiDbEntity::class,
        PoiLocalizedDbEntity::class,
        PoiCategoryDbEntity::class,
        PoiCategoryLocalizedDbEntity::class,
        TourDbEntity::class,
        TourLocalizedDbEntity::class,
        TourPoiDbEntity::class,
        LocaleDbEntity::class,
        SiteBoundsDbEntity::class,
    ],
    version = AppDatabase.CURRENT_SCHEMA_VERSION
)
@TypeConverters(
    Coordinate2DConverter::class,
    Coordinate3DConverter::class,
    InstantConverter::class,
    ListStringConverter::class,
    PoiTroubleTypeConverters::class
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun floorDao(): FloorDao
    abstract fun poiDao(): PoiDao
    abstract fun poiCategoryDao(): PoiCategoryDao
    abstract fun nodeDao(): NodeDao
    abstract fun geoLocatedContentDao(): GeoLocatedContentDao
    abstract fun tourDao(): TourDao
    abstract fun tourPoiDao(): TourPoiDao
    abstract fun localeDao(): LocaleDao
    /**
     * Internal, so this DAO can only be reached from within the same module.
     */
    internal abstract fun siteBoundsDao(): SiteBoundsDao

    companion object {
        const val CURRENT_SCHEMA_VERSION = 20
        /**
         * Inclusive range 16 through 20; its lower end matches the oldest start version among the
         * migrations registered in getDatabase.
         */
        val SUPPORTED_SCHEMA_VERSION = 16..CURRENT_SCHEMA_VERSION

        /**
         * Builds a new instance on every call; the lock only serializes construction and nothing
         * is cached here.
         */
        fun getDatabase(
            context: Context,
            placeDbName: String,
        ): AppDatabase =
            synchronized(this) {
                // Room chains the migrations, so a version 17 database runs 17 to 18, 18 to 19,
                // then 19 to 20; a version below 16 has no path, and
                // fallbackToDestructiveMigration then recreates all tables empty instead of
                // failing.
                val builder = Room
                    .databaseBuilder(
                        context.applicationContext,
                        AppDatabase::class.java,
                        placeDbName
                    )
                    .addMigrations(migration16To17, migration17To18, migration18To19, migration19To20)
                    .fallbackToDestructiveMigration()
                builder.build()
            }
    }
}
