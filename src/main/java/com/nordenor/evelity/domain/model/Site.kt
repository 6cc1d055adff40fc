package com.nordenor.evelity.domain.model

//define a site class
data class Site(
    val id: Int,
    val label: String,
    val description: String?,
    val uuid: String,
    val georeferencePoint: Coordinates? = null,
    val parameters: SiteParameters
)
