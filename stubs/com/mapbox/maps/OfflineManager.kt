package com.mapbox.maps

import com.mapbox.common.TilesetDescriptor

// Stand-in for Mapbox Maps v10 offline manager, resource options and tileset descriptor options
// (com.mapbox.maps, not served). Nothing is downloaded here: the stand-in map draws no tiles.

class ResourceOptions private constructor(val accessToken: String) {
    class Builder {
        private var accessToken = ""

        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun build() = ResourceOptions(accessToken)
    }
}

class TilesetDescriptorOptions private constructor(val styleURI: String) {
    class Builder {
        private var styleURI = ""

        fun styleURI(styleURI: String) = apply { this.styleURI = styleURI }
        fun build() = TilesetDescriptorOptions(styleURI)
    }
}

class OfflineManager(val resourceOptions: ResourceOptions) {
    /** The descriptor names the style whose tiles a region holds and the token that asks for them. */
    fun createTilesetDescriptor(options: TilesetDescriptorOptions): TilesetDescriptor =
        TilesetDescriptor(options.styleURI, resourceOptions.accessToken)
}
