package com.polestar.naosdk.api.external

// Stand-in for the NAO SDK's sensor requirement callbacks (com.polestar.naosdk, not available).
interface NAOSensorsListener {
    fun requiresCompassCalibration()
    fun requiresWifiOn()
    fun requiresBLEOn()
    fun requiresLocationOn()
    fun onBleError(errorCode: Int)
}
