/*
 * A Koin module wiring app-wide singletons and one activity-scoped binding. The dialog component,
 * the Play update manager, the permission checker and the onboarding state each exist once for the
 * whole app, while the permission requester is made per MainActivity scope.
 */
package com.nordenor.evelity.di.presentation

import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.base.permission.AndroidPermissionChecker
import com.nordenor.evelity.coreui.base.permission.EvelityPermissionRequester
import com.nordenor.evelity.coreui.base.permission.PermissionChecker
import com.nordenor.evelity.coreui.component.DefaultDialogComponent
import com.nordenor.evelity.domain.boundary.PermissionRequester
import com.nordenor.evelity.onboarding.core.model.OnboardingState
import com.nordenor.evelity.presentation.MainActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module {
    single<DialogComponent> { DefaultDialogComponent() }
    // Built from the application context, so one manager serves every activity.
    single<AppUpdateManager> { AppUpdateManagerFactory.create(androidContext()) }
    single<PermissionChecker> { AndroidPermissionChecker(androidContext()) }
    // The onboarding screens fill one shared state, which the EULA screen saves at the end.
    single { OnboardingState() }
    // Fragments resolve the requester in their activity's scope, passing that activity.
    scope<MainActivity> {
        // The activity arrives as a parameter at resolution, and a scoped definition is created
        // once per scope, so the first resolution in a scope fixes which activity the requester
        // holds.
        scoped<PermissionRequester> { (activity: FragmentActivity) -> EvelityPermissionRequester(activity) }
    }
}
