/*
 * Shows the app's alert dialogs from an Activity or Context, wiring each button either to a
 * caller-supplied callback or to plain dismissal. The two information dialogs inflate a custom
 * layout styled with the theme held in ThemeCache, and attach the close button's listener only
 * once the dialog is showing, when the inflated view can be found. The other dialogs use the
 * builder's default styling, and all of them except the restart prompt recolor their buttons in an
 * OnShowListener. No state is kept between calls; each method builds and shows a fresh dialog.
 */
package com.nordenor.evelity.coreui.component

import android.app.Activity
import android.content.Context
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.nordenor.evelity.coreui.R
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.extensions.toResourceId
import com.nordenor.evelity.domain.model.Favorite

class DefaultDialogComponent : DialogComponent {

    override fun displayNoInfrastructureSettingDialog(activity: Activity) {
        // The builder takes a theme resource id, so the cached theme is converted on every call
        // and a theme change applies to the next dialog opened.
        val theme = ThemeCache.currentTheme.toResourceId()
        AlertDialog.Builder(activity, theme).apply {
            setView(R.layout.alert_dialog_no_infrastructure)
        }.create().apply {
            setOnShowListener {
                // The inflated layout is only searchable after show, hence the OnShowListener; the
                // !! throws if the layout lacks button_compris.
                findViewById<Button>(R.id.button_compris)!!.setOnClickListener {
                    dismiss()
                }
            }
        }.show()
    }

    /**
     * The callback's parameter type is Unit, so the OK button passes Unit explicitly; the negative
     * button only dismisses and never calls it.
     */
    override fun displayUpdateDatabaseAvailableDialog(activity: Activity, userAgreeToUpdateDatabase: (Unit) -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(activity.getString(R.string.dialog_update_database_message))
            .setTitle(activity.getString(R.string.dialog_update_database_title))
            .setPositiveButton(R.string.all_ok) { _, _ -> userAgreeToUpdateDatabase(Unit) }
            .setNegativeButton(R.string.dialog_update_database_negativ_button) { dialog, _ -> dialog.dismiss() }
            .create()
            .apply{setOnShowListener{updateDialogButtonColors(this, activity)}}.show()
    }

    /**
     * Stop sits in the negative slot and Cancel in the neutral slot, with no positive button; only
     * Stop invokes stopActionButton.
     */
    override fun displayLeaveNavigationDialog(context: Context, stopActionButton: () -> Unit) {
        AlertDialog.Builder(context)
            .apply {
                setMessage(context.getString(R.string.navigation_alert_dialog_back_home_message_leave_only))
                setNegativeButton(context.getString(R.string.all_stop)) { _, _ -> stopActionButton() }
                setNeutralButton(context.getString(R.string.all_cancel)) { dialog, _ -> dialog.dismiss() }
            }
            .create()
            .apply {setOnShowListener { updateDialogButtonColors(this, context) } }.show()
    }

    /**
     * Only the Allow button runs positiveButtonAction; No dismisses without any callback.
     */
    override fun displayPermissionNeededDialog(context: Context, positiveButtonAction: () -> Unit) {
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.dialog_location_needed_message))
            .setTitle(context.getString(R.string.dialog_location_needed_title))
            .setPositiveButton(R.string.all_allow) { _, _ -> positiveButtonAction() }
            .setNegativeButton(R.string.all_no) { dialog, _ -> dialog.dismiss() }
            .create()
            .apply { setOnShowListener { updateDialogButtonColors(this, context) } }.show()
    }

    /**
     * Follows the same flow as displayNoInfrastructureSettingDialog with the elevator-setting
     * layout, so this layout must also contain button_compris.
     */
    override fun displaySingleElevatorSettingDialog(activity: Activity) {
        val theme = ThemeCache.currentTheme.toResourceId()
        AlertDialog.Builder(activity, theme).apply {
            setView(R.layout.alert_dialog_elevator_setting)
        }.create().apply {
            setOnShowListener {
                findViewById<Button>(R.id.button_compris)!!.setOnClickListener {
                    dismiss()
                }
            }
        }.show()
    }

    /**
     * Pure confirmation: the single OK button dismisses and no caller code runs.
     */
    override fun displayAddToFavoritesDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.roadmap_favorites_added)
            .setTitle(R.string.favorites_title)
            .setPositiveButton(R.string.all_ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .apply { setOnShowListener { updateDialogButtonColors(this, activity) } }.show()

    }

    /**
     * The favorite is captured here and handed to clickListener only when Yes is tapped; No
     * dismisses and leaves it untouched.
     */
    override fun displayDeleteFavoritesDialog(
        activity: Activity,
        clickListener: (Favorite) -> Unit,
        favorite: Favorite
    ) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.favorites_do_you_want_to_delete_this_favorites)
            .setTitle(R.string.favorites_title)
            .setNegativeButton(R.string.all_no) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(R.string.all_yes) { _, _ -> clickListener(favorite) }
            .create()
            .apply { setOnShowListener { updateDialogButtonColors(this, activity) } }.show()
    }

    /**
     * No OnShowListener is set here, so unlike the other builder-styled dialogs its buttons keep
     * the theme's default colors, and it has a title but no message.
     */
    override fun displayAskToRestartApp(context: Context, onPositive: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_restart_app_title)
            .setPositiveButton(R.string.all_yes) { _, _ -> onPositive() }
            .setNegativeButton(R.string.all_no) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * Because setCancelable(false) blocks back press and outside taps, the dialog closes only
     * through No or Yes, so exactly one of the two actions runs. The message format receives
     * siteLabel first, then poiLabel.
     */
    override fun displayResumeRouteDialog(
        context: Context,
        doNotResumeAction: () -> Unit,
        resumeAction: () -> Unit,
        poiLabel: String,
        siteLabel: String
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.dialog_resume_route_title)
            .setMessage(context.getString(R.string.dialog_resume_route_message, siteLabel, poiLabel))
            .setNegativeButton(context.getString(R.string.all_no)) { _, _ -> doNotResumeAction() }
            .setPositiveButton(context.getString(R.string.all_yes)) { _, _ -> resumeAction() }
            .setCancelable(false)
            .create()
            .apply { setOnShowListener { updateDialogButtonColors(this, context) } }.show()
    }

    /**
     * Also not cancelable, so one of the two start actions always runs; the message format
     * receives poiLabel, then step.
     */
    override fun displayStartTourAt(
        context: Context,
        startTourAtBeginning: () -> Unit,
        startTourAtPoi: () -> Unit,
        poiLabel: String,
        step: String
    ) {
        AlertDialog.Builder(context)
            .setMessage(context.getString(R.string.dialog_start_tour_at_message, poiLabel, step))
            .setNegativeButton(context.getString(R.string.dialog_start_tour_at_beginning)) { _, _ -> startTourAtBeginning() }
            .setPositiveButton(context.getString(R.string.dialog_start_tour_at_poi)) { _, _ -> startTourAtPoi() }
            .setCancelable(false)
            .create()
            .apply { setOnShowListener { updateDialogButtonColors(this, context) } }.show()
    }

    /**
     * Gives all three button slots the same color; it runs from OnShowListener because getButton
     * only returns buttons after the dialog has been created and shown.
     */
    private fun updateDialogButtonColors(dialog: AlertDialog, context: Context) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.cod_gray))

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.cod_gray))

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            .setTextColor(ContextCompat.getColor(context, R.color.cod_gray))
    }

}
