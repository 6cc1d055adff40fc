package com.nordenor.evelity.navigation.cartography.presentation.extensions

import com.mapbox.maps.MapView
import com.mapbox.maps.extension.style.layers.getLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

/**
 * Use this method in order to toggle display the root structure
 * of a given site identified by [siteIdentifier], at a specific
 * [level]
 *
 * Every layer of the [supportedSitesIdentifier] is hidden first; if the
 * [siteIdentifier] is null, no layer is displayed again
 */
internal fun MapView.updateBuildingLayers(supportedSitesIdentifier: List<String>, siteIdentifier: String?, level: Int) {
    // Changes run once the style is loaded. Matching uses contains, so any layer whose id includes
    // a supported site identifier is hidden, wall layers included.
    mapboxMap.getStyle { style ->
        style.styleLayers
                .filter { supportedSitesIdentifier.any { sid -> it.id.contains(sid) } }
                .forEach {  style.getLayer(it.id)?.visibility(Visibility.NONE) }

        siteIdentifier?.also {
            // A missing layer is skipped, not an error.
            style.getLayer(getCurrentBuildingLayerId(siteIdentifier, level))?.visibility(Visibility.VISIBLE)
            style.getLayer(getCurrentBuilding3DLayerId(siteIdentifier, level))?.visibility(Visibility.VISIBLE)
        }
    }
}

/**
 * For site "A" at level 2 this gives "A-2", and the 3D wall layer is "A-2-wall".
 */
private fun getCurrentBuildingLayerId(siteLabel: String, level: Int) = "$siteLabel-$level"

private fun getCurrentBuilding3DLayerId(siteLabel: String, level: Int) = "${getCurrentBuildingLayerId(siteLabel, level)}-wall"
