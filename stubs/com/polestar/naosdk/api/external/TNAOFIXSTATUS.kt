package com.polestar.naosdk.api.external

// Stand-in for the NAO SDK's fix status (com.polestar.naosdk, not available).
enum class TNAOFIXSTATUS {
    NAO_FIX_AVAILABLE,
    NAO_FIX_UNAVAILABLE,
    NAO_TEMPORARY_UNAVAILABLE,
    NAO_OUT_OF_SERVICE,
}
