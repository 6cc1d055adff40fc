/*
 * Runs the setup flow that decides whether the local database needs updating, downloads it or
 * reuses an already initialized site, loads offline map data and then reports success. Control
 * goes from shouldUpdateDatabase to downloadDatabase or handleSiteAlreadyInitializedAndNoDownload,
 * then to loadMapOfflineData and finishSetup. Most launches share one parent Job, which is
 * replaced once it has been cancelled. The download paths use an exception handler that falls back
 * to an already initialized site, or otherwise to the Error state.
 */
package com.nordenor.evelity.presentation.scenario.setup

import androidx.lifecycle.viewModelScope
import com.nordenor.evelity.core.boundary.NetworkStateProvider
import com.nordenor.evelity.coreui.base.BaseViewModel
import com.nordenor.evelity.data.entity.Response
import com.nordenor.evelity.data.entity.ShouldUpdateDb
import com.nordenor.evelity.data.repository.setup.SetupRepository
import com.nordenor.evelity.domain.usecase.map.FetchMapOfflineDataUseCase
import com.nordenor.evelity.domain.usecase.place.DeleteCurrentPlaceUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SetCheckUserStillOnSiteOnStartupUseCase
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SetupViewModel(
    private val setupRepository: SetupRepository,
    private val networkStateProvider: NetworkStateProvider,
    private val setCheckUserStillOnSiteOnStartupUseCase: SetCheckUserStillOnSiteOnStartupUseCase,
    private val deleteCurrentPlaceUseCase: DeleteCurrentPlaceUseCase,
    private val fetchMapOfflineDataUseCase: FetchMapOfflineDataUseCase
) : BaseViewModel<SetupViewModel.SetupViewState, SetupViewModel.SetupEvent>(SetupViewState.Loading) {

    /**
     * A plain Job is cancelled when any child fails. getJob swaps in a new Job in that case,
     * because children launched under a cancelled parent would be cancelled at once.
     */
    private var job = Job()
    private fun getJob(): CompletableJob {
        if (job.isCancelled) job = Job()
        return job
    }

    /**
     * Any uncaught exception in a coroutine launched with this handler goes to recovery, not only
     * timeouts.
     */
    private val timeoutExceptionHandler = CoroutineExceptionHandler { _, _ -> tryToRecoverFromLowNetwork() }

    private fun finishSetup() {
        viewModelScope.launch(getJob()) {
            // The location provider event is posted before the startup preference is saved and
            // Success is published.
            postEvent(SetupEvent.StartLocationProvider)
            setCheckUserStillOnSiteOnStartupUseCase(true)

            updateState { SetupViewState.Success }
        }
    }

    private fun tryToRecoverFromLowNetwork() {
        // This is launched without the shared job, so it still runs when that job has just been
        // cancelled by the failure that triggered recovery.
        viewModelScope.launch {
            if (setupRepository.hasBeenInitializedOnce()) {
                // We've already initialized the site once so we're allowed not to download the database
                handleSiteAlreadyInitializedAndNoDownload()
            } else {
                updateState { SetupViewState.Error }
            }
        }
    }

    fun downloadDatabase() {
        viewModelScope.launch(getJob() + timeoutExceptionHandler) {
            val hasInternet = networkStateProvider.isNetworkAvailable()

            when (setupRepository.downloadDatabase(hasInternet)) {
                Response.Success -> loadMapOfflineData()
                Response.Error -> updateState { SetupViewState.Error }
                // With no internet, setup goes on with the site that is already stored instead of
                // failing.
                Response.NoInternet -> handleSiteAlreadyInitializedAndNoDownload()
            }
        }
    }

    /**
     * With a STARTUP source, an available update is downloaded straight away. With any other
     * source, the user is asked through an event.
     */
    fun shouldUpdateDatabase(comingFrom: SetupType) {
        viewModelScope.launch(getJob() + timeoutExceptionHandler) {
            updateState { SetupViewState.Loading }

            val hasInternet = networkStateProvider.isNetworkAvailable()

            when (setupRepository.shouldUpdateDatabase(hasInternet)) {
                ShouldUpdateDb.YES -> {
                    if(comingFrom == SetupType.STARTUP){
                        // downloadDatabase launches its own coroutine, so this coroutine ends
                        // without waiting for the download.
                        downloadDatabase()
                    }else {
                        askUserToUpdateDatabase()
                    }
                }
                ShouldUpdateDb.NO -> handleSiteAlreadyInitializedAndNoDownload()
                ShouldUpdateDb.ERROR -> updateState { SetupViewState.Error }
                ShouldUpdateDb.NO_INTERNET -> {
                    // Only STARTUP goes on to downloadDatabase, which then reports NoInternet or
                    // Error itself. Other sources stay in Loading.
                    if(comingFrom == SetupType.STARTUP) downloadDatabase()
                }
                ShouldUpdateDb.SCHEMA_NOT_SUPPORTED -> handleSchemaNotSupported()
            }
        }
    }

    private suspend fun handleSchemaNotSupported() {
        // The current place is deleted before SchemaNotSupported is published, so observers see
        // that state only after cleanup.
        deleteCurrentPlaceUseCase()
        updateState { SetupViewState.SchemaNotSupported }
    }

    private suspend fun handleSiteAlreadyInitializedAndNoDownload() {
        setupRepository.initSite()

        loadMapOfflineData()
    }

    private fun askUserToUpdateDatabase() {
        viewModelScope.launch {
            postEvent(SetupEvent.AskUserToUpdateDatabase)
        }
    }

    private suspend fun loadMapOfflineData() {
        fetchMapOfflineDataUseCase()

        // finishSetup launches a separate coroutine, so this returns before Success is set.
        finishSetup()
    }

    sealed class SetupViewState {
        object Loading : SetupViewState()
        object Success : SetupViewState()
        object Error : SetupViewState()
        object SchemaNotSupported : SetupViewState()
    }

    sealed class SetupEvent {
        object AskUserToUpdateDatabase : SetupEvent()
        object StartLocationProvider : SetupEvent()
    }
}
