/*
 * A tour: a name, its ordered points of interest, and an identifier.
 */
package com.nordenor.evelity.tour.core.model

import com.nordenor.evelity.domain.model.PointOfInterest

import java.io.Serializable

data class Tour(val name: String,val pois: List<PointOfInterest>, val uuid: String) : Serializable
