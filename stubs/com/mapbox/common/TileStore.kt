package com.mapbox.common

import com.mapbox.bindgen.Expected

// Stand-in for Mapbox's tile store, tileset descriptors and tile region loading (com.mapbox.common,
// not served). The stand-in map draws no tiles, so the store holds none: a region load asks with the
// descriptors' access token, and access tokens are always refused, as Mapbox's servers refuse a
// token they did not issue. The refusal comes back through the callback as a TileRegionError.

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
        val refused = loadOptions.descriptors.firstOrNull()
        callback.run(
            if (refused != null) {
                Expected(error = TileRegionError("Access token refused for ${refused.styleURI}"))
            } else {
                Expected(value = TileRegion(id))
            }
        )
        return Cancelable { }
    }

    companion object {
        private val instance by lazy { TileStore() }

        @JvmStatic
        fun create(): TileStore = instance
    }
}
