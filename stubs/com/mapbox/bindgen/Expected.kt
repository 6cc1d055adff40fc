package com.mapbox.bindgen

// Stand-in for Mapbox's result type (com.mapbox.bindgen, not served): either an error or a value.
class Expected<E, V>(val error: E? = null, val value: V? = null)
