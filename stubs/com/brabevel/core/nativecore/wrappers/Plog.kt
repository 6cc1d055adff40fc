package com.brabevel.core.nativecore.wrappers

// Stand-in for the com.brabevel positioning SDK's logger (not available): the level below which
// the stand-ins' messages are dropped.
object Plog {
    enum class LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARNING,
        ERROR,
    }

    var logLevel: LogLevel = LogLevel.ERROR

    fun log(level: LogLevel, message: String) {
        if (level >= logLevel) android.util.Log.println(android.util.Log.VERBOSE + level.ordinal, "Pointr", message)
    }
}
