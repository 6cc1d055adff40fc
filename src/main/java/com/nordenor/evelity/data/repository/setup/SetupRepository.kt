package com.nordenor.evelity.data.repository.setup

import com.nordenor.evelity.data.entity.Response
import com.nordenor.evelity.data.entity.ShouldUpdateDb

/**
 * Contract for setting up the local database on first launch. The networkAvailable flag lets
 * callers avoid server requests while offline, and shouldUpdateDatabase checks the server by
 * default.
 */
interface SetupRepository {
	/**
	 *  Return a [ShouldUpdateDb] object, that states if the remote Database is a newer version
	 *  than the local one
	 *
	 *  @param networkAvailable : if true, check if a newer db is available on the server.
	 *  else, check only the metadata
	 * */
	public suspend fun shouldUpdateDatabase(networkAvailable: Boolean = true): ShouldUpdateDb
	/**
	 * Download a new database, and save it in the app private internal storage if the request was successful
	 * @return A [Response] detailing the state of the request.
	 * */
	public suspend fun downloadDatabase(networkAvailable: Boolean): Response
	/**
	 * Checks if the app has been already setup once: it downloaded a DB and all the required initialization
	 * @return true if the app can be used normally,
	 * false if it should launch the setup at first launch activity */
	public suspend fun hasBeenInitializedOnce(): Boolean

	/**
	 * function needed to be called on the first start of the db.
	 */
	suspend fun initSite()

}
