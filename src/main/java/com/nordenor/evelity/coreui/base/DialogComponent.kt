/*
 * Contract for showing app dialogs. Callers pass an Activity or Context to host the dialog,
 * lambdas to run when the user picks an option, and labels to fill in the text.
 */
package com.nordenor.evelity.coreui.base

import android.app.Activity
import android.content.Context
import com.nordenor.evelity.domain.model.Favorite

interface DialogComponent {
    fun displayNoInfrastructureSettingDialog(activity: Activity)
    fun displaySingleElevatorSettingDialog(activity: Activity)
    fun displayAddToFavoritesDialog(activity: Activity)
    fun displayDeleteFavoritesDialog(activity: Activity, clickListener: (Favorite) -> Unit, favorite: Favorite)
    /**
     * Its lambda takes a Unit argument, so it carries no value beyond being invoked.
     */
    fun displayUpdateDatabaseAvailableDialog(activity: Activity, userAgreeToUpdateDatabase: (agreeToUpdateDatabase: Unit) -> Unit)
    fun displayPermissionNeededDialog(context: Context, positiveButtonAction: () -> Unit)
    fun displayResumeRouteDialog(context: Context, doNotResumeAction: () -> Unit, resumeAction: () -> Unit, poiLabel: String, siteLabel: String)
    /**
     * Each choice has its own callback rather than one callback with a flag.
     */
    fun displayStartTourAt(context: Context, startTourAtBeginning: () -> Unit, startTourAtPoi: () -> Unit, poiLabel: String, step: String)
    fun displayLeaveNavigationDialog(context: Context, stopActionButton: () -> Unit)
    fun displayAskToRestartApp(context: Context, onPositive: () -> Unit)
}
