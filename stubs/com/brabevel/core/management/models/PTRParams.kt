package com.brabevel.core.management.models

// Stand-in for the com.brabevel positioning SDK's start parameters (not available).

import com.brabevel.core.nativecore.wrappers.Plog

class PTRParams {
    var logLevel: Plog.LogLevel = Plog.LogLevel.ERROR
    var environment: PointrEnvironment = PointrEnvironment.PROD
    var licenseKey: String = ""
}
