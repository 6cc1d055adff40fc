/*
 * Observes LiveData but drops null emissions, so the observer only ever receives non-null T.
 */
package com.nordenor.evelity.coreui.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T : Any> LiveData<out T?>.observeSafe(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { state ->
        state?.let { observer(it) }
    }
