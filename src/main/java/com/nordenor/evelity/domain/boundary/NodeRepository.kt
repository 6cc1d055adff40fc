/*
 * Suspending lookup of a node's environment string by node UUID, which may be null.
 */
package com.nordenor.evelity.domain.boundary

interface NodeRepository {
    suspend fun getNodeEnvironmentByNodeUuid(nodeUuid: String): String?
}
