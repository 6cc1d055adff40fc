package com.polestar.naosdk.api.external

// Stand-in for the NAO SDK's location callbacks (com.polestar.naosdk, not available).
interface NAOLocationListener {
    fun onLocationChanged(location: android.location.Location)
    fun onLocationStatusChanged(status: TNAOFIXSTATUS?)
    fun onEnterSite(siteName: String?)
    fun onExitSite(siteName: String?)
    fun onError(code: NAOERRORCODE?, message: String?)
}
