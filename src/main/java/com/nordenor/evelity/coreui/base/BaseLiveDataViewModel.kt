/*
 * LiveData view model base: state goes out through postValue, and one-shot events go through a
 * buffered channel read as a flow.
 */
package com.nordenor.evelity.coreui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

abstract class BaseLiveDataViewModel<TState, TEvent>(private val initialViewState: TState? = null) : ViewModel() {
    private val _viewState: MutableLiveData<TState> by lazy {
        initialViewState?.let { MutableLiveData(it) } ?: MutableLiveData()
    }
    val viewState: LiveData<TState> = _viewState

    private val eventChannel = Channel<TEvent>(Channel.BUFFERED)
    val eventsFlow = eventChannel.receiveAsFlow()

    /**
     * Throws while no value is set: with no initialViewState the LiveData starts empty, and
     * postValue applies later on the main thread.
     */
    protected fun viewStateValue(): TState = _viewState.value!!

    protected fun postViewState(viewState: TState) {
        _viewState.postValue(viewState)
    }

    suspend fun postEvent(event: TEvent) = eventChannel.send(event)
}
