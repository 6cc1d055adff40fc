/*
 * StateFlow state plus a buffered event channel, with no start hook and a public updateState.
 */
package com.nordenor.evelity.coreui.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

abstract class BaseViewModel<TState, TEvent>(initialViewState: TState) : ViewModel() {
    private val _viewState = MutableStateFlow(initialViewState)
    val viewState = _viewState as StateFlow<TState>

    private val eventChannel = Channel<TEvent>(Channel.BUFFERED)
    val eventsFlow = eventChannel.receiveAsFlow()

    /**
     * update retries when the state changes concurrently, so func may run more than once and
     * should have no side effects.
     */
    fun updateState(func: (TState) -> TState) {
        _viewState.update(func)
    }

    suspend fun postEvent(event: TEvent) = eventChannel.send(event)
}
