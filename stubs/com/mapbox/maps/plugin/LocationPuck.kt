package com.mapbox.maps.plugin

// Stand-in for Mapbox Maps v10 location pucks (com.mapbox.maps, not served): the images the
// location component draws at the user's position.

import android.graphics.drawable.Drawable

sealed class LocationPuck

data class LocationPuck2D(
    val topImage: Drawable? = null,
    val bearingImage: Drawable? = null,
    val shadowImage: Drawable? = null,
) : LocationPuck()
