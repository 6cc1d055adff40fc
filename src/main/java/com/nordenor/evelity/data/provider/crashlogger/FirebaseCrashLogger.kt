package com.nordenor.evelity.data.provider.crashlogger

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nordenor.evelity.domain.boundary.CrashLogger

class FirebaseCrashLogger(
    private val firebaseInstance: FirebaseCrashlytics,
) : CrashLogger {

    /**
     * The exception is recorded first, then each key is set. An empty map records the exception
     * with no extra keys.
     */
    override fun logException(exception: Throwable, values: Map<String, String?>) {
        firebaseInstance.recordException(exception)
        values.forEach {
            firebaseInstance.setCustomKey(it.key, it.value.orEmpty())
        }
    }

}
