package com.mapbox.common

import com.mapbox.bindgen.Expected

// Stand-in for Mapbox's tile store, tileset descriptors and tile region loading (com.mapbox.common,
// not served). The stand-in map draws no tiles, so the store fetches none: a region load completes at
// once with the region, through the callback.

class TilesetDescriptor internal constructor(val styleURI: String, val accessToken: String)

class TileRegionLoadOptions private constructor(val descriptors: List<TilesetDescriptor>) {
    class Builder {
        private var descriptors: List<TilesetDescriptor> = emptyList()

        fun descriptors(descriptors: List<TilesetDescriptor>) = apply { this.descriptors = descriptors }
        fun build() = TileRegionLoadOptions(descriptors)
    }
}

class TileRegion internal constructor(val id: String)

class TileRegionError internal constructor(val message: String)

fun interface TileRegionCallback {
    fun run(result: Expected<TileRegionError, TileRegion>)
}

fun interface Cancelable {
    fun cancel()
}

class TileStore private constructor() {
    fun loadTileRegion(id: String, loadOptions: TileRegionLoadOptions, callback: TileRegionCallback): Cancelable {
        callback.run(Expected(value = TileRegion(id)))
        return Cancelable { }
    }

    companion object {
        private val instance by lazy { TileStore() }

        @JvmStatic
        fun create(): TileStore = instance
    }
}
