package com.polestar.naosdk.api.external

// Stand-in for the NAO SDK's error codes (com.polestar.naosdk, not available).
enum class NAOERRORCODE {
    GENERIC_ERROR,
    INVALID_API_KEY,
    NO_LOCATION_PROVIDER,
    PERMISSION_DENIED,
}
