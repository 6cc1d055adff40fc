/*
 * Starts a coroutine in the owner's lifecycle scope that collects this flow only while the
 * lifecycle is at least STARTED. It returns the Job so callers can cancel it early.
 */
package com.nordenor.evelity.coreui.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Observes [Flow] on [Activity] / [Fragment] lifecycle.
 */
fun <T> Flow<T>.collectOnLifecycle(
    lifecycleOwner: LifecycleOwner,
    flowCollector: FlowCollector<T>
): Job = lifecycleOwner.lifecycle.coroutineScope.launch {
    // flowWithLifecycle stops collecting below STARTED and restarts when the lifecycle is STARTED
    // again.
    this@collectOnLifecycle.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect(flowCollector)
}
