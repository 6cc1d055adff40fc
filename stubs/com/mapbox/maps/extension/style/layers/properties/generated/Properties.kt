package com.mapbox.maps.extension.style.layers.properties.generated

// Stand-in for Mapbox Maps v10 layer property values (com.mapbox.maps.extension.style, not served).

enum class Visibility { VISIBLE, NONE }

enum class IconAnchor { CENTER, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

enum class LineJoin { BEVEL, ROUND, MITER }
