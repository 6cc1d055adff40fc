/*
 * Sets up a per-place SQLite database, either by downloading it from the backend when the network
 * is reachable or by copying a bundled asset when it is not. Both paths replace the database file
 * and its SHM and WAL files, open it through Room with a small query so migrations run, and then
 * pass the file path to routing.initSite. Dependencies are injected lazily through Koin. Every
 * file name comes from the place label, so the main, SHM and WAL names must stay in step.
 */
package com.nordenor.evelity.data.provider.cache

import android.content.Context
import com.nordenor.evelity.core.boundary.NetworkStateProvider
import com.nordenor.evelity.data.database.AppDatabase
import com.nordenor.evelity.data.entity.Response
import com.nordenor.evelity.data.provider.api.BackendApi
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.routing.Routing
import java.io.ByteArrayInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class DefaultCacheProvider : CacheProvider, KoinComponent {
    private val context: Context by inject()

    private val networkStateProvider: NetworkStateProvider by inject()

    private val routing: Routing by inject()

    private val backendApi: BackendApi by inject()

    /**
     * The source is chosen only by network state at call time. The asset path returns early if a
     * file already exists, while the API path always overwrites it.
     */
    override suspend fun initCacheFor(place: Place): Response {
        return if (networkStateProvider.isNetworkAvailable()) {
            initCacheFromApiFor(place)
        } else {
            initCacheFromAssets(place)
        }
    }

    private suspend fun initCacheFromApiFor(place: Place): Response {
        // The download is awaited at once, so this runs in sequence within the caller's context
        // and gains no parallelism.
        val deferredResponse = CoroutineScope(coroutineContext).async {
            backendApi.downloadDatabase(place.dbUrl)
        }

        val capturedResponse = deferredResponse.await()

        val writeToDiskTask = CoroutineScope(coroutineContext).async {
            val bytes = capturedResponse.bytes()
            val inputStream = ByteArrayInputStream(bytes)
            copyToDatabase(inputStream, place)
            forceMigrationScriptsToRun(place)
            routing.initSite(context.getDatabasePath(getDbNameFor(place)).path)
        }

        writeToDiskTask.await()

        // If the write block throws, await rethrows, so the exception reaches the caller instead
        // of being turned into Response.Error.
        return if (writeToDiskTask.isCompleted) Response.Success else Response.Error
    }

    override suspend fun initCacheFromAssets(place: Place): Response {
        // Any existing file counts as initialized, including one from an earlier download, so the
        // bundled asset never replaces it.
        if (isCacheInitializedFor(place)) {
            return Response.Success
        }
        return try {
            // The asset stream is closed inside copyToDatabase by its use block.
            context.assets.open(getAssetsDbNameFor(place))
                .also { copyToDatabase(it, place) }
                .also { forceMigrationScriptsToRun(place) }

            // Routing failures get their own catch, so a copied database whose routing setup fails
            // still yields Response.Error.
            try {
                routing.initSite(context.getDatabasePath(getDbNameFor(place)).path)
                Response.Success
            } catch (e: IOException) {
                Timber.e(e, "error while initializing cache from assets")
                Response.Error
            }
        } catch (e: IOException) {
            Timber.e(e, "error while initializing cache from assets")
            return Response.Error
        }
    }

    override fun isCacheInitializedFor(place: Place): Boolean =
        context.getDatabasePath(getDbNameFor(place)).exists()

    /**
     * Copies the given database stream to the place's database file, removing the previous
     * database and its SHM and WAL files first.
     */
    @Throws(IOException::class)
    private fun copyToDatabase(inputStream: InputStream, place: Place) {
        // For the label "oslo" these resolve to oslo_site.db, oslo_site.db-shm and
        // oslo_site.db-wal. Removing the old SHM and WAL files keeps SQLite from applying a stale
        // journal to the new database.
        val databaseFile = context.getDatabasePath(getDbNameFor(place))
        val databaseFileShm = context.getDatabasePath(getShmDbNameFor(place.label))
        val databaseFileWal = context.getDatabasePath(getWalDbNameFor(place.label))
        if (databaseFile.exists()) {
            databaseFile.delete()
        }
        if (databaseFileShm.exists()) {
            databaseFileShm.delete()
        }
        if (databaseFileWal.exists()) {
            databaseFileWal.delete()
        }
        val output = databaseFile.also {
            // The databases directory may not exist yet, and FileOutputStream fails without its
            // parent directory.
            it.parentFile?.mkdirs()
        }.let {
            FileOutputStream(it)
        }

        inputStream.use { input ->
            output.use {
                input.copyTo(it)
            }
        }
        output.flush()
        output.close()
        inputStream.close()
    }

    /**
     * Reuses a database file that is already on disk; nothing is copied here.
     */
    override suspend fun initSite(place: Place) {
        forceMigrationScriptsToRun(place)
        routing.initSite(context.getDatabasePath(getDbNameFor(place)).path)
    }

    /**
     * The migration scripts are run when the database is first queried through Room,
     * so a simple query is made here to trigger them.
     */
    private suspend fun forceMigrationScriptsToRun(place: Place) {
        // This runs on the IO dispatcher because Room rejects queries on the main thread by
        // default.
        withContext(Dispatchers.IO) {
            AppDatabase.getDatabase(context, getDbNameFor(place)).run {
                this.localeDao().getAllSupportedLanguages()
            }
        }
    }

    override fun getDbNameFor(place: Place): String =
        place.label + "_" + DATABASE_FILENAME

    private fun getShmDbNameFor(placeName: String): String =
        placeName + "_" + SHM_FILE_NAME

    private fun getWalDbNameFor(placeName: String): String =
        placeName + "_" + WAL_FILE_NAME

    /**
     * Bundled assets sit in one folder per label, such as oslo/site.db.
     */
    private fun getAssetsDbNameFor(place: Place): String =
        place.label + "/" + DATABASE_FILENAME

    companion object {
        const val DATABASE_FILENAME = "site.db"
        const val WAL_FILE_NAME = "site.db-wal"
        const val SHM_FILE_NAME = "site.db-shm"
    }
}
