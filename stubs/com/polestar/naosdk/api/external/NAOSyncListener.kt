package com.polestar.naosdk.api.external

// Stand-in for the NAO SDK's data synchronisation callbacks (com.polestar.naosdk, not available).
interface NAOSyncListener {
    fun onSynchronizationSuccess()
    fun onSynchronizationFailure(code: NAOERRORCODE?, message: String?)
}
