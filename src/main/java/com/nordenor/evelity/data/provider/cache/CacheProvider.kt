/*
 * Per-place cache contract: two initializers returning a Response, a readiness check, a site setup
 * step and a database-name lookup.
 */
package com.nordenor.evelity.data.provider.cache

import com.nordenor.evelity.data.entity.Response
import com.nordenor.evelity.domain.model.Place

interface CacheProvider {

    suspend fun initCacheFromAssets(place: Place): Response

    fun isCacheInitializedFor(place: Place): Boolean

    suspend fun initSite(place: Place)

    fun getDbNameFor(place: Place): String

    suspend fun initCacheFor(place: Place): Response
}
