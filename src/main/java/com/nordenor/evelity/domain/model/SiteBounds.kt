package com.nordenor.evelity.domain.model

//site class bounds data class
data class SiteBounds(
    val id: Int,
    val bottomLeftLatitude: Double,
    val bottomLeftLongitude: Double,
    val bottomRightLatitude: Double,
    val bottomRightLongitude: Double,
    val topLeftLatitude: Double,
    val topLeftLongitude: Double,
    val siteId: Int
)
