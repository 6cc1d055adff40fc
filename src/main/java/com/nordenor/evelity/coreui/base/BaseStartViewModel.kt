/*
 * StateFlow view model base whose setup runs once. start() guards onStart() with isStarted, so
 * only the first call reaches it and later calls return at once. Events share one buffered channel
 * exposed as a flow.
 */
package com.nordenor.evelity.coreui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

abstract class BaseStartViewModel<TViewState, TViewEvent>(initialViewState: TViewState) : ViewModel() {
    private val _viewState = MutableStateFlow(initialViewState)
    val viewState = _viewState as StateFlow<TViewState>

    /**
     * send suspends only when the buffer is full, and receiveAsFlow hands each event to one
     * collector, not to all of them.
     */
    private val eventChannel = Channel<TViewEvent>(Channel.BUFFERED)
    val eventsFlow = eventChannel.receiveAsFlow()

    private var isStarted = false

    protected fun updateState(func: (TViewState) -> TViewState) {
        _viewState.update(func)
    }

    suspend fun postEvent(event: TViewEvent) = eventChannel.send(event)

    fun start() {
        if (isStarted) {
            return
        }
        isStarted = true
        onStart()
    }

    protected open fun onStart() {
    }
}
