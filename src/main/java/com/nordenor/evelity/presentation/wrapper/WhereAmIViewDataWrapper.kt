/*
 * Holds the floor, site and main labels for a location display. A missing site label reads as an
 * empty string, while a missing main label stays null.
 */
package com.nordenor.evelity.presentation.wrapper

data class WhereAmIViewDataWrapper(
    private val floorLabel: String,
    private val siteLabel: String?,
    private val mainLabel: String?,
) {
    fun displayMainLabel(): String? {
        return mainLabel
    }

    fun displaySiteLabel(): String = siteLabel ?: ""

    fun displayFloorLabel(): String = floorLabel
}
