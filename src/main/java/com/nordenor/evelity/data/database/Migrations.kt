/*
 * Defines the Room schema steps that bring a place database from version 16 to 20, applied in turn
 * by AppDatabase.getDatabase. Most steps rebuild a table: create a *_new table with the target
 * columns, copy rows across, drop the old table, then rename the new one into place. Version 19
 * also splits translatable text into *_localized tables keyed by locale and uuid, filling them
 * once per seeded locale. Each resulting table has to match what Room expects from the entity
 * definitions, since Room checks the schema after migrating.
 */
package com.nordenor.evelity.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * SQL expression producing a random lowercase UUID in 8-4-4-4-12 hex groups: the third group
 * starts with 4 and the fourth starts with one of 8, 9, a or b, picked by abs(random()) % 4 + 1 as
 * a 1-based index into '89ab'. substr(...,2) drops the first of four hex digits so those groups
 * stay four characters long. The outer parentheses let SQLite accept it as a column DEFAULT, where
 * it is evaluated separately for each inserted row.
 */
private const val UUID_GENERATOR = "(lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-4' || substr(lower(hex(randomblob(2))),2) || '-' || substr('89ab',abs(random()) % 4 + 1, 1) || substr(lower(hex(randomblob(2))),2) || '-' || lower(hex(randomblob(6))))"

/**
 * Version 16 to 17: rebuilds poi so the category link becomes a TEXT categoryUuid, then creates
 * poicategory with fixed category codes.
 */
val migration16To17 = object : Migration(16, 17) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE `poi_new` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "`helpPoint` INTEGER NOT NULL, " +
                    "`nodeId` INTEGER NOT NULL, " +
                    "`label` TEXT NOT NULL, " +
                    "`siteId` INTEGER NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "`uuidParent` TEXT, " +
                    "`defaultPoi` INTEGER NOT NULL, " +
                    "`categoryUuid` TEXT NOT NULL, " +
                    "`trouble` TEXT NOT NULL, " +
                    "`troubleStart` INTEGER, " +
                    "`troubleEnd` INTEGER, " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
        // Old categoryId values land in categoryUuid and are stored as text by the TEXT column; a
        // NULL categoryId would break the NOT NULL constraint and abort the migration.
        database.execSQL("INSERT INTO `poi_new` (id, description, helpPoint, nodeId, label, siteId, uuid, uuidParent, defaultPoi, categoryUuid, trouble, troubleStart, troubleEnd) SELECT id, description, helpPoint, nodeId, label, siteId, uuid, uuidParent, defaultPoi, categoryId, trouble, troubleStart, troubleEnd FROM poi")
        // The copy must finish before the drop, and the drop must come before the rename so the
        // name poi is free.
        database.execSQL("DROP TABLE poi")
        database.execSQL("ALTER TABLE poi_new RENAME TO poi")
        // Each seeded row pairs a short code, used as primary key, with a French display name.
        database.execSQL("CREATE TABLE IF NOT EXISTS `poicategory` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('QUAI', 'Quai')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('SERVI', 'Services')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('ACCES', 'Entrées/Sorties')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('AMPHI', 'Amphithéâtre')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('ATTRA', 'Attraction')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('SADCO', 'Salles de cours')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('ESPCO', 'Espaces communs')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('DEPMT', 'Département')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('SADRE', 'Salles de réunion')")
        // The doubled single quote escapes the apostrophe inside the SQL string literal.
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('SADEX', 'Salles d''exposition')")
        database.execSQL("INSERT INTO poicategory(uuid, name) VALUES ('CORRE', 'Correspondances (bus, tram…)')")
    }
}

/**
 * Version 17 to 18: rebuilds floors with exactly these seven columns and id as primary key,
 * keeping the row data; columns outside this list are not carried over.
 */
val migration17To18 = object : Migration(17, 18) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `floors_new` (" +
                    "`id` INTEGER NOT NULL," +
                    " `altitudeMax` INTEGER NOT NULL," +
                    " `altitudeMin` INTEGER NOT NULL," +
                    " `label` TEXT NOT NULL," +
                    " `description` TEXT NOT NULL," +
                    " `level` INTEGER NOT NULL," +
                    " `siteId` INTEGER NOT NULL," +
                    " PRIMARY KEY(`id`)" +
                    ")"
        )
        // A listed column missing from the old table, or a NULL in a NOT NULL column, makes this
        // copy fail.
        database.execSQL(
            "INSERT INTO `floors_new` (id, altitudeMax, altitudeMin, label, description, level, siteId) SELECT id, altitudeMax, altitudeMin, label, description, level, siteId FROM floors"
        )
        database.execSQL("DROP TABLE floors")
        database.execSQL("ALTER TABLE floors_new RENAME TO floors")
    }
}

/**
 * Version 18 to 19: seeds locales, gives floors and nodes generated uuids, and moves the
 * translatable text of floors, geolocated content, tours, POI categories, POIs and nodes into
 * *_localized tables.
 */
val migration18To19 = object : Migration(18, 19) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Init locale table
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `locale` (`code` TEXT NOT NULL, PRIMARY KEY(`code`))"
        )
        // These four rows drive every localized copy below, each of which produces one row per
        // locale, so they must exist before those inserts run.
        database.execSQL("INSERT INTO locale (code) VALUES ('fr-FR')")
        database.execSQL("INSERT INTO locale (code) VALUES ('en-US')")
        database.execSQL("INSERT INTO locale (code) VALUES ('de-DE')")
        database.execSQL("INSERT INTO locale (code) VALUES ('nl-NL')")

        // Update Floor schema
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `floors_new` (" +
                    "`id` INTEGER NOT NULL," +
                    " `uuid` TEXT NOT NULL DEFAULT $UUID_GENERATOR," +
                    " `altitudeMax` INTEGER NOT NULL," +
                    " `altitudeMin` INTEGER NOT NULL," +
                    " `level` INTEGER NOT NULL," +
                    " `siteId` INTEGER NOT NULL," +
                    " PRIMARY KEY(`id`)" +
                    ")"
        )
        // uuid is left out of the column list so its DEFAULT generates a fresh random value for
        // each copied floor; SQLite's ADD COLUMN rejects such non-constant defaults, which is why
        // the table is rebuilt instead.
        database.execSQL(
            "INSERT INTO `floors_new` (id, altitudeMax, altitudeMin, level, siteId) " +
                    "SELECT id, altitudeMax, altitudeMin, level, siteId " +
                    "FROM floors"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `floors_localized` (" +
                    "`locale` TEXT NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "label TEXT NOT NULL, " +
                    "description TEXT NOT NULL, " +
                    "PRIMARY KEY(`locale`, `uuid`)" +
                    ")"
        )
        // The join on id fetches the uuid just generated in floors_new, so floors must not be
        // dropped first. The LEFT JOIN condition compares floors.id with itself, so every locale
        // row matches and each floor is copied once per locale with the same label and
        // description: 3 floors give 12 rows.
        database.execSQL(
            "INSERT INTO `floors_localized` (locale, uuid, label, description) " +
                    "SELECT code, floors_new.uuid, floors.label, floors.description " +
                    "FROM floors " +
                    "JOIN floors_new ON floors_new.id = floors.id " +
                    "LEFT JOIN locale ON floors.id = floors.id"
        )
        // From here on label and description live only in floors_localized.
        database.execSQL("DROP TABLE floors")
        database.execSQL("ALTER TABLE floors_new RENAME TO floors")

        // Update GeoLocatedContent schema
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `geolocatedcontent_new` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`audioFileUrl` TEXT NOT NULL, " +
                    "`imageFileUrl` TEXT NOT NULL, " +
                    "`poiUuid` TEXT NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "`readingOrder` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
        // Unlike floors, geolocated content keeps its existing uuid, so old and new rows share the
        // same uuid values.
        database.execSQL(
            "INSERT INTO geolocatedcontent_new (id, audioFileUrl, imageFileUrl, poiUuid, uuid, readingOrder) " +
                    "SELECT id, audioFileUrl, imageFileUrl, poiUuid, uuid, readingOrder " +
                    "FROM geolocatedcontent"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `geolocatedcontent_localized` (" +
                    "`locale` TEXT NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "PRIMARY KEY(`locale`, `uuid`)" +
                    ")"
        )
        // Same per-locale expansion as floors: name and description are copied once for each of
        // the four locales.
        database.execSQL(
            "INSERT INTO `geolocatedcontent_localized` (locale, uuid, name, description) " +
                    "SELECT code, geolocatedcontent_new.uuid, geolocatedcontent.name, geolocatedcontent.description " +
                    "FROM geolocatedcontent " +
                    "JOIN geolocatedcontent_new ON geolocatedcontent_new.id = geolocatedcontent.id " +
                    "LEFT JOIN locale ON geolocatedcontent.id = geolocatedcontent.id"
        )
        database.execSQL("DROP TABLE geolocatedcontent")
        database.execSQL("ALTER TABLE geolocatedcontent_new RENAME TO geolocatedcontent")

        // Update Tour schema
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `tour_new` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`siteUuid` TEXT NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
        database.execSQL(
            "INSERT INTO tour_new (id, siteUuid, uuid) SELECT id, siteUuid, uuid FROM tour"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `tour_localized` (" +
                    "`locale` TEXT NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "PRIMARY KEY(`locale`, `uuid`)" +
                    ")"
        )
        // Tours keep their uuid; only name moves to tour_localized, one row per locale.
        database.execSQL(
            "INSERT INTO `tour_localized` (locale, uuid, name) " +
                    "SELECT code, tour_new.uuid, tour.name " +
                    "FROM tour " +
                    "JOIN tour_new ON tour_new.id = tour.id " +
                    "LEFT JOIN locale ON tour.id = tour.id"
        )
        database.execSQL("DROP TABLE tour")
        database.execSQL("ALTER TABLE tour_new RENAME TO tour")

        // Update PoiCategory schema
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `poicategory_new` (" +
                    "`uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`)" +
                    ")"
        )
        // Categories are already keyed by uuid, so the base table keeps just that column and the
        // name moves to poicategory_localized.
        database.execSQL("INSERT INTO poicategory_new (uuid) SELECT uuid FROM poicategory")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `poicategory_localized` (`locale` TEXT NOT NULL, `uuid` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`locale`, `uuid`))"
        )
        // Joins on uuid rather than id, as the poicategory table built in version 17 has only uuid
        // and name.
        database.execSQL(
            "INSERT INTO `poicategory_localized` (locale, uuid, name) SELECT code, poicategory_new.uuid, poicategory.name " +
                    "FROM poicategory " +
                    "JOIN poicategory_new ON poicategory_new.uuid = poicategory.uuid " +
                    "LEFT JOIN locale ON poicategory.uuid = poicategory.uuid"
        )
        database.execSQL("DROP TABLE poicategory")
        database.execSQL("ALTER TABLE poicategory_new RENAME TO poicategory")

        // Update Poi schema
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `poi_new` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`helpPoint` INTEGER NOT NULL, " +
                    "`nodeId` INTEGER NOT NULL, " +
                    "`siteId` INTEGER NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "`uuidParent` TEXT, " +
                    "`defaultPoi` INTEGER NOT NULL, " +
                    "`categoryUuid` TEXT NOT NULL, " +
                    "`trouble` TEXT NOT NULL, " +
                    "`troubleStart` INTEGER, " +
                    "`troubleEnd` INTEGER, " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
        // label and description are left out of poi_new and copied into poi_localized below.
        database.execSQL(
            "INSERT INTO poi_new (id, helpPoint, nodeId, siteId, uuid, uuidParent, defaultPoi, categoryUuid, trouble, troubleStart, troubleEnd) " +
                    "SELECT id, helpPoint, nodeId, siteId, uuid, uuidParent, defaultPoi, categoryUuid, trouble, troubleStart, troubleEnd " +
                    "FROM poi"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `poi_localized` (" +
                    "`locale` TEXT NOT NULL, " +
                    "`uuid` TEXT NOT NULL, " +
                    "`label` TEXT NOT NULL, " +
                    "`description` TEXT NOT NULL, " +
                    "PRIMARY KEY(`locale`, `uuid`)" +
                    ")"
        )
        database.execSQL(
            "INSERT INTO `poi_localized` (locale, uuid, label, description) SELECT code, poi_new.uuid, poi.label, poi.description " +
                    "FROM poi " +
                    "JOIN poi_new ON poi_new.id = poi.id " +
                    "LEFT JOIN locale ON poi.id = poi.id"
        )
        database.execSQL("DROP TABLE poi")
        database.execSQL("ALTER TABLE poi_new RENAME TO poi")

        // Update Nodes schema
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `nodes_new` (" +
                    "`id` INTEGER NOT NULL, " +
                    "`latitude` REAL NOT NULL, " +
                    "`longitude` REAL NOT NULL, " +
                    "`level` INTEGER NOT NULL, " +
                    "`siteId` INTEGER NOT NULL, " +
                    "`uuid` TEXT NOT NULL DEFAULT $UUID_GENERATOR, " +
                    "PRIMARY KEY(`id`)" +
                    ")"
        )
        // As with floors, uuid is omitted so each node gets a generated value, which
        // nodes_localized then reads through the id join.
        database.execSQL(
            "INSERT INTO nodes_new (id, latitude, longitude, level, siteId) SELECT id, latitude, longitude, level, siteId FROM nodes"
        )
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `nodes_localized` (" +
                    "`locale` TEXT NOT NULL, `uuid` TEXT NOT NULL, `environment` TEXT NOT NULL, " +
                    "PRIMARY KEY(`locale`, `uuid`)" +
                    ")"
        )
        // environment becomes per-locale text, copied once for each locale row.
        database.execSQL(
            "INSERT INTO `nodes_localized` (locale, uuid, environment) SELECT code, nodes_new.uuid, nodes.environment " +
                    "FROM nodes " +
                    "JOIN nodes_new ON nodes_new.id = nodes.id " +
                    "LEFT JOIN locale ON nodes.id = nodes.id"
        )
        database.execSQL("DROP TABLE nodes")
        database.execSQL("ALTER TABLE nodes_new RENAME TO nodes")
    }
}

/**
 * Version 19 to 20: adds one column to nodes.
 */
val migration19To20 = object : Migration(19, 20) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // A NOT NULL column added this way needs a constant default, so all existing nodes get 0
        // and no table rebuild is required.
        database.execSQL(
            "ALTER TABLE nodes ADD COLUMN shouldNotMergeNodeWhenInStraightLine integer not null default 0"
        )
    }
}
