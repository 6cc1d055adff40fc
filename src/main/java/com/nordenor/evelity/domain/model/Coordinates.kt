/*
 * A latitude and longitude pair, compared and hashed by value.
 */
package com.nordenor.evelity.domain.model

data class Coordinates(val latitude: Double, val longitude: Double)
