/*
 * Fetches the environment value of a node by its UUID, passing the repository's nullable result
 * through unchanged.
 */
package com.nordenor.evelity.domain.usecase.poi

import com.nordenor.evelity.domain.boundary.NodeRepository

class GetNodeEnvironmentByNodeUuidUseCase(private val nodeRepository: NodeRepository) {
    suspend operator fun invoke(nodeUuid:String): String? {
        return nodeRepository.getNodeEnvironmentByNodeUuid(nodeUuid)
    }
}
