package com.mapbox.maps

// Stand-in for Mapbox Maps v10 offline manager and resource options (com.mapbox.maps, not served).
// Nothing is downloaded here: the stand-in map draws no tiles.

class ResourceOptions private constructor(val accessToken: String) {
    class Builder {
        private var accessToken = ""

        fun accessToken(accessToken: String) = apply { this.accessToken = accessToken }
        fun build() = ResourceOptions(accessToken)
    }
}

class OfflineManager(val resourceOptions: ResourceOptions)
