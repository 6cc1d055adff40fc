package com.brabevel.core.poi.models

// Stand-in for the com.brabevel SDK's POI category model (not available); image is a URL or path
// Glide can load.
data class PoiCategory(val name: String, val image: String?)
