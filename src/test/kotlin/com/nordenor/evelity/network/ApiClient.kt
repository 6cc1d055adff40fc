/*
 * Builds, for tests, the app's networking graph in Koin. On top of it sits a token use case whose
 * repository reads and writes a throwaway preference store, so API calls get and keep tokens as on
 * a first launch.
 */
package com.nordenor.evelity.network

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import com.nordenor.evelity.di.data.apiModule
import com.nordenor.evelity.domain.usecase.network.GetAuthTokenAndRenewIfNecessaryUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.GetAuthTokenPreferencesUseCase
import com.nordenor.evelity.domain.usecase.userpreferences.SaveAuthTokenPreferencesUseCase
import com.nordenor.evelity.network.data.repository.ApiTokenRepository
import com.nordenor.evelity.network.data.utils.AndroidBase64Encoder
import com.nordenor.evelity.userpreferences.data.repository.AndroidUserPreferenceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import java.io.File

/** A fresh install's preferences and the app's API client (apiModule) started in Koin, its token kept in them. */
class ApiClient {
    /**
     * createTempFile picks a unique path, and deleting the file at once leaves that path free. The
     * DataStore therefore starts with no file, which means no stored preferences.
     */
    val preferences = AndroidUserPreferenceRepository(
        PreferenceDataStoreFactory.create(produceFile = { File.createTempFile("settings", ".preferences_pb").also { it.delete() } })
    )
    /**
     * startKoin sets the global Koin context, so only one ApiClient can live at a time until
     * stopKoin is called.
     */
    val koin = startKoin {
        androidContext(ApplicationProvider.getApplicationContext())
        modules(apiModule, module {
            single {
                // The repository's third dependency is resolved by get() from what the modules
                // provide. The other dependencies are built here around the same preferences that
                // the test reads.
                GetAuthTokenAndRenewIfNecessaryUseCase(
                    ApiTokenRepository(
                        GetAuthTokenPreferencesUseCase(preferences), SaveAuthTokenPreferencesUseCase(preferences), get(), AndroidBase64Encoder()
                    )
                )
            }
        })
    }.koin
}
