/*
 * A site within a place as received from the API; georeferencePoint is optional and defaults to
 * null.
 */
package com.nordenor.evelity.data.entity.api

import com.nordenor.evelity.domain.model.Coordinates
import com.nordenor.evelity.domain.model.SiteParameters

data class SiteApiEntity(
    val id: Int,
    val libelle: String,
    val uuid: String,
    val georeferencePoint: Coordinates? = null,
    val parameters: SiteParameters
)
