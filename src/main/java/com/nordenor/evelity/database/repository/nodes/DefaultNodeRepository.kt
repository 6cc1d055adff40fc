/*
 * Resolves a node's environment text by pairing the node UUID with the provider's best matching
 * locale and handing both to the DAO query.
 */
package com.nordenor.evelity.database.repository.nodes

import com.nordenor.evelity.database.dao.NodeDao
import com.nordenor.evelity.domain.boundary.LocaleProvider
import com.nordenor.evelity.domain.boundary.NodeRepository

/**
 * Default implementation of [NodeRepository] backed by [NodeDao].
 */
class DefaultNodeRepository(
    private val nodeDao: NodeDao,
    private val localeProvider: LocaleProvider,
) : NodeRepository {

    override suspend fun getNodeEnvironmentByNodeUuid(nodeUuid: String): String {
        // Looked up on each call; the repository keeps no locale of its own.
        val locale = localeProvider.getBestMatchingLocale()
        return nodeDao.getNodeEnvironmentByNodeUuid(nodeUuid, locale)
    }
}
