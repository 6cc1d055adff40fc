/*
 * Checks Room queries against seeded data. siteDb fills an in-memory AppDatabase with one French
 * locale, one node, two POIs of one category, a floor, a tour and one audio content. The first
 * test reads these back through each DAO, and reads them again after a second locale names the
 * same category. The second test uses a separate in-memory LocalDatabase for per-place state:
 * roadmap history, favourites and recent searches. Each test builds and closes its own database,
 * so no rows carry over between tests.
 */
package com.nordenor.evelity.data.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.nordenor.evelity.data.entity.db.FavoriteDbEntity
import com.nordenor.evelity.data.entity.db.SearchResultDbEntity
import com.nordenor.evelity.database.entity.RoadmapHistoryDbEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SiteDatabaseQueriesTest {

    /**
     * Rows go in through raw SQL on the open helper rather than through DAO inserts, so the read
     * queries run against data that other DAO code did not write. All rows use locale fr-FR and
     * link by uuid: node n1, category QUAI, POIs p1 and p2, floor f1, tour t1 and content g1. The
     * node and the POIs are on site 7.
     */
    private fun siteDb(): AppDatabase {
        // allowMainThreadQueries lets DAO calls run on the test thread, which Room otherwise
        // rejects.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val sql = db.openHelper.writableDatabase
        // The vararg array goes to execSQL as bind arguments, so each ? takes the next value in
        // order.
        fun row(statement: String, vararg args: Any?) = sql.execSQL(statement, args)
        row("INSERT INTO locale (code) VALUES (?)", "fr-FR")
        row("INSERT INTO node (id, latitude, longitude, level, siteId, uuid, shouldNotMergeNodeWhenInStraightLine) VALUES (?, ?, ?, ?, ?, ?, ?)", 1, 48.0, 2.0, 0, 7, "n1", 0)
        row("INSERT INTO node_localized (locale, uuid, environment) VALUES (?, ?, ?)", "fr-FR", "n1", "INDOOR")
        row("INSERT INTO poi_category (uuid) VALUES (?)", "QUAI")
        row("INSERT INTO poi_category_localized (locale, uuid, name) VALUES (?, ?, ?)", "fr-FR", "QUAI", "Quai")
        // p1 is created with helpPoint 0 and p2 with 1, so help-point queries must return p2 alone
        // while the other POI queries return both.
        for ((id, uuid, help) in listOf(Triple(1, "p1", 0), Triple(2, "p2", 1))) {
            row("INSERT INTO poi (id, helpPoint, nodeId, siteId, uuid, uuidParent, defaultPoi, categoryUuid, trouble) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", id, help, 1, 7, uuid, null, 0, "QUAI", "OPEN")
            row("INSERT INTO poi_localized (locale, uuid, label, description) VALUES (?, ?, ?, ?)", "fr-FR", uuid, "Poi $id", "")
        }
        row("INSERT INTO floors (id, altitudeMax, altitudeMin, level, siteId, uuid) VALUES (?, ?, ?, ?, ?, ?)", 1, 10, 0, 0, 7, "f1")
        row("INSERT INTO floors_localization (locale, uuid, label, description) VALUES (?, ?, ?, ?)", "fr-FR", "f1", "RDC", "")
        row("INSERT INTO tour (id, site_uuid, uuid) VALUES (?, ?, ?)", 1, "s7", "t1")
        row("INSERT INTO tour_localized (locale, tour_uuid, name) VALUES (?, ?, ?)", "fr-FR", "t1", "Visite")
        // Only p1 is a stop of tour t1, at reading order 1.
        row("INSERT INTO tour_poi (reading_order, tour_uuid, poi_uuid) VALUES (?, ?, ?)", 1, "t1", "p1")
        // g1 belongs to p1, so p2 has no geolocated content.
        row("INSERT INTO geolocated_content (id, audio_file_url, image_file_url, poi_uuid, uuid, readingOrder) VALUES (?, ?, ?, ?, ?, ?)", 1, "a.mp3", "i.png", "p1", "g1", 1)
        row("INSERT INTO geolocated_content_localization (locale, geolocated_content_uuid, name, description) VALUES (?, ?, ?, ?)", "fr-FR", "g1", "Audio", "")
        return db
    }

    @Test
    fun siteQueriesReadPoisHelpPointsFloorsToursAndContentsOfTheLocale() = runBlocking {
        val db = siteDb()
        // Both POIs are on site 7 and come back in the order p1, p2.
        assertEquals(listOf("p1", "p2"), db.poiDao().getPoisOf(7, "fr-FR").map { it.uuid })
        assertEquals(listOf("p2"), db.poiDao().getAllHelpPoints("fr-FR").map { it.uuid })
        // categoryName is joined from poi_category_localized for the locale asked, which gives
        // Quai here.
        assertEquals("Quai", db.poiDao().getByUuid("p1", "fr-FR").categoryName)
        assertEquals(listOf("p1", "p2"), db.poiDao().getPoiBySiteIdAndCategoryUuid(7, "QUAI", "fr-FR").map { it.uuid })
        // The environment is looked up by the node's uuid, n1, and read from node_localized.
        assertEquals("INDOOR", db.nodeDao().getNodeEnvironmentByNodeUuid("n1", "fr-FR"))
        assertEquals(listOf("RDC"), db.floorDao().getAll("fr-FR").map { it.label })
        assertEquals(listOf("fr-FR"), db.localeDao().getAllSupportedLanguages())
        assertEquals(listOf("Visite"), db.tourDao().getAll("fr-FR").map { it.name })
        // Tour stops are looked up by the tour's uuid alone, with no locale.
        assertEquals(listOf("p1"), db.tourPoiDao().getByTourUuid("t1").map { it.poiUuid })
        assertEquals(listOf("Audio"), db.geoLocatedContentDao().getByPoiUuid("p1", "fr-FR").map { it.name })
        // A category named in a second locale adds no row: each POI comes once, its category in the locale asked.
        db.openHelper.writableDatabase.execSQL("INSERT INTO poi_category_localized (locale, uuid, name) VALUES (?, ?, ?)", arrayOf("en-US", "QUAI", "Platforms"))
        assertEquals(listOf("p1" to "Quai", "p2" to "Quai"), db.poiDao().getAll("fr-FR").map { it.uuid to it.categoryName })
        // The help-point query still returns p2 alone and the category query still returns both
        // POIs: the extra localized row must not duplicate a POI in either joined query.
        assertEquals(listOf("p2"), db.poiDao().getAllHelpPoints("fr-FR").map { it.uuid })
        assertEquals(listOf("p1", "p2"), db.poiDao().getPoiBySiteIdAndCategoryUuid(7, "QUAI", "fr-FR").map { it.uuid })
        db.close()
    }

    @Test
    fun localQueriesKeepOneRoadmapHistoryFavouritesAndSearchesPerPlace() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), LocalDatabase::class.java)
            .allowMainThreadQueries().build()
        db.roadmapHistoryDao().insert(RoadmapHistoryDbEntity(poiUuid = "p1", placeUuid = "A"))
        assertEquals("p1", db.roadmapHistoryDao().getRoadmapHistoryByPlaceUuid("A")?.poiUuid)
        // After place A's entry is deleted, the lookup returns null.
        db.roadmapHistoryDao().deleteByPlaceUuid("A")
        assertNull(db.roadmapHistoryDao().getRoadmapHistoryByPlaceUuid("A"))

        db.favoritesDao().insertFavorites(FavoriteDbEntity(siteUuid = "s", poiId = 1, placeUuid = "A"))
        // A favourite in place B must not appear in place A's list.
        db.favoritesDao().insertFavorites(FavoriteDbEntity(siteUuid = "s", poiId = 2, placeUuid = "B"))
        assertEquals(listOf(1), db.favoritesDao().getFavoritesByPlaceUuid("A").map { it.poiId })

        db.searchDao().insert(SearchResultDbEntity(poiUuid = "p1", placeUuid = "A", timestamp = 1))
        db.searchDao().insert(SearchResultDbEntity(poiUuid = "p2", placeUuid = "A", timestamp = 2))
        // Timestamps 1 and 2 come back as p2 then p1, so the most recent search comes first.
        assertEquals(listOf("p2", "p1"), db.searchDao().getLastSearch("A").map { it.poiUuid })
        db.close()
    }
}
