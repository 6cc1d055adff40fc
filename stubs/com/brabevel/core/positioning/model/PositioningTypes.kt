package com.brabevel.core.positioning.model

// Stand-in for the com.brabevel positioning SDK's positioning types (not available).
class PositioningTypes {
    enum class PositioningServiceState {
        ON,
        OFF,
        BLUETOOTH_OFF,
        LOCATION_OFF,
    }
}
