/*
 * Sets up process-wide services when the application starts: Firebase and Crashlytics collection
 * first, then the Koin container with all feature modules, then the analytics client. The order
 * matters because the analytics field is resolved from Koin lazily, so it may only be touched
 * after startKoin has loaded the modules.
 */
package com.nordenor.evelity

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.nordenor.evelity.analytics.core.boundary.Analytics
import com.nordenor.evelity.analytics.di.analyticsModule
import com.nordenor.evelity.corenavigation.di.coreNavigationModule
import com.nordenor.evelity.database.di.databaseModule
import com.nordenor.evelity.di.core.coreModule
import com.nordenor.evelity.di.data.dataModule
import com.nordenor.evelity.di.presentation.presentationModule
import com.nordenor.evelity.geolocatedcontent.di.geolocatedContentModule
import com.nordenor.evelity.navigation.cartography.di.navigationMapModule
import com.nordenor.evelity.network.di.networkModule
import com.nordenor.evelity.sitebounds.di.siteBoundsModule
import com.nordenor.evelity.tour.di.tourModule
import com.nordenor.evelity.userpreferences.di.userPreferencesModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin

class EvelityApplication : Application(), KoinComponent {

    /**
     * Koin resolves this on first access, not at construction, which is why it can be declared
     * before the container exists.
     */
    private val analytics: Analytics by inject()

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)
        // Crash report collection is switched on explicitly for every run, after FirebaseApp has
        // been initialised with this application.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        
        startKoin {
            androidLogger()
            androidContext(applicationContext)
            // The module lists are joined into one list and loaded into a single container, so a
            // definition in one module can be injected into another.
            modules(
                presentationModule + dataModule + coreModule + databaseModule + networkModule +
                        geolocatedContentModule + tourModule + userPreferencesModule + siteBoundsModule +
                        analyticsModule + coreNavigationModule + navigationMapModule
            )
        }

        // This is the first access to analytics, so this is where Koin resolves it.
        analytics.start("YOUR_ANALYTICS_WRITE_KEY")
    }
}
