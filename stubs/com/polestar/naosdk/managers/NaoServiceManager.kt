package com.polestar.naosdk.managers

// Stand-in for the NAO SDK's background service base class (com.polestar.naosdk, not available):
// an Android Service that the app subclasses and names to NAOLocationHandle. Positioning itself
// runs in NAOLocationHandle, on Android's LocationManager.

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class NaoServiceManager : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
