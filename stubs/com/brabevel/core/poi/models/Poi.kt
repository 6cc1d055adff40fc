package com.brabevel.core.poi.models

// Stand-in for the com.brabevel SDK's point of interest model (not available).
data class Poi(val name: String, val categoryName: String? = null)
