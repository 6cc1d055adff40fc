package com.nordenor.evelity.data.provider.crashlogger

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nordenor.evelity.domain.boundary.CrashLogger

class FirebaseCrashLogger(
    private val firebaseInstance: FirebaseCrashlytics,
) : CrashLogger {

    /**
     * Each key is set first, so the report of the exception carries them. An empty map records
     * the exception with no extra keys.
     */
    override fun logException(exception: Throwable, values: Map<String, String?>) {
        values.forEach {
            firebaseInstance.setCustomKey(it.key, it.value.orEmpty())
        }
        firebaseInstance.recordException(exception)
    }

}
