package com.mapbox.common

// Stand-in for Mapbox's tile store (com.mapbox.common, not served): the stand-in map draws no
// tiles, so the store holds none.
class TileStore private constructor() {
    companion object {
        private val instance by lazy { TileStore() }

        @JvmStatic
        fun create(): TileStore = instance
    }
}
