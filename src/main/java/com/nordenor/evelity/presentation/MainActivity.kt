/*
 * Hosts the app's navigation host and bottom bar, and turns bar taps, back presses and headset
 * buttons into NavController moves or calls on the child fragment currently shown. The theme is
 * reapplied from saved state before super.onCreate, applied again each time MainActivityViewModel
 * emits a view state, kept in ThemeCache and written back in onSaveInstanceState. At creation it
 * also asks Play for an immediate update, reacts to SetupViewModel's database update event, and
 * copies the bundled voice assets to external storage once. A four-finger move opens a debug
 * dialog that can share a zipped log through FileProvider. Fragments reach this activity through
 * AppContainer to add back callbacks, show or hide the bar and reload the theme.
 */
package com.nordenor.evelity.presentation

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.findNavController
import com.google.android.gms.tasks.Task
import com.google.android.material.color.MaterialColors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.jakewharton.processphoenix.ProcessPhoenix
import com.nordenor.evelity.R
import com.nordenor.evelity.coreui.R as coreR
import com.nordenor.evelity.coreui.base.AppContainer
import com.nordenor.evelity.coreui.base.DialogComponent
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.extensions.collectOnLifecycle
import com.nordenor.evelity.coreui.extensions.hide
import com.nordenor.evelity.coreui.extensions.isScreenReaderOn
import com.nordenor.evelity.coreui.extensions.show
import com.nordenor.evelity.coreui.extensions.toResourceId
import com.nordenor.evelity.coreui.interfaces.LocationRequestResult
import com.nordenor.evelity.databinding.ActivityMainBinding
import com.nordenor.evelity.domain.boundary.FilesLogger
import com.nordenor.evelity.domain.model.userpreferences.ThemeLegacy
import com.nordenor.evelity.domain.model.userpreferences.isLight
import com.nordenor.evelity.navigation.cartography.presentation.NavigationMapFragment
import com.nordenor.evelity.navigation.visualimpairment.presentation.MediaEventListener
import com.nordenor.evelity.navigation.visualimpairment.presentation.NavigationFragment
import com.nordenor.evelity.presentation.scenario.debug.DebugDialog
import com.nordenor.evelity.presentation.scenario.debug.DebugNavigationLogger
import com.nordenor.evelity.presentation.scenario.setup.SetupType
import com.nordenor.evelity.presentation.scenario.setup.SetupViewModel
import com.nordenor.evelity.tour.R as tourR
import com.nordenor.evelity.utils.copyAssetFolder
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import org.koin.androidx.scope.ScopeActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainActivity : ScopeActivity(), KoinComponent, AppContainer {
    lateinit var viewBinding: ActivityMainBinding
    /**
     * Set to true when the debug dialog opens and reset by its dismiss listener, so the stream of
     * four-finger move events does not open a second dialog.
     */
    private var isDebugDialogDisplayed: Boolean = false
    /**
     * True only during the 500 ms after a first headset hook press; a second press inside that
     * window becomes a double click.
     */
    private var needMediaButtonDoubleClickCheck = false

    // Dependencies
    private val dialogComponent: DialogComponent by inject()
    private val setupViewModel: SetupViewModel by viewModel()
    private val mainActivityViewModel: MainActivityViewModel by viewModel()
    private val debugLogger: DebugNavigationLogger by inject()
    private val filesLogger: FilesLogger by inject()
    private val appUpdateManager: AppUpdateManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate and inflation, so the views created below
        // use the restored theme and not the manifest default.
        savedInstanceState?.let { restoreThemeOnProcessDeath(it) }
        super.onCreate(savedInstanceState)

        // Asynchronous: the update flow starts only when Play answers, after the layout below is
        // already set.
        askUserToUpdateAppIfNeeded()

        this.viewBinding = ActivityMainBinding.inflate(layoutInflater)
        val mainLayout = viewBinding.root

        setContentView(mainLayout)

        setButtonsClickListeners()

        // Only AskUserToUpdateDatabase is handled here; other setup events are ignored. Agreeing
        // relaunches the whole process through ProcessPhoenix.
        setupViewModel.eventsFlow.collectOnLifecycle(
            lifecycleOwner = this,
            flowCollector = object : FlowCollector<SetupViewModel.SetupEvent> {
                override suspend fun emit(event: SetupViewModel.SetupEvent) {
                    when (event) {
                        SetupViewModel.SetupEvent.AskUserToUpdateDatabase -> {
                            dialogComponent.displayUpdateDatabaseAvailableDialog(
                                activity = this@MainActivity,
                                userAgreeToUpdateDatabase = { ProcessPhoenix.triggerRebirth(this@MainActivity) },
                            )
                        }
                        else -> Unit
                    }
                }
            },
        )

        // Each view state sets the tour tab's visibility and reapplies the theme, so
        // fetchIfToursAreAvailable and reloadAppTheme both show their results through this
        // collector.
        mainActivityViewModel.viewState.collectOnLifecycle(
            lifecycleOwner = this,
            flowCollector = object : FlowCollector<MainActivityViewModel.MainActivityViewState> {
                override suspend fun emit(value: MainActivityViewModel.MainActivityViewState) {
                    viewBinding.bottomNavigation.menu.findItem(R.id.bottomNavMenuTour)
                        .isVisible = value.areAnyToursAvailable
                    updateTheme(value.appTheme)
                }
            },
        )

        // Requests the stored theme; the answer reaches updateTheme through the viewState
        // collector above.
        mainActivityViewModel.getAppTheme()

        // voices are extracted only when they are not already present on external storage
        extractVoicesFilesToExternalDirectoryIfNecessary()

        // OnBackPressedDispatcher runs the most recently added enabled callback first, so
        // callbacks that fragments add later through addBackPressedCallback take precedence over
        // this one.
        setOnBackPressedListener()
    }

    /**
     * IMMEDIATE starts the blocking full-screen update flow. It uses request code 0, which
     * onActivityResult does not match, so that result only goes to super.
     */
    private fun askUserToUpdateAppIfNeeded() {
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

        // Check if the update is available
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Start the update
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    0,
                )
            }
        }
    }

    /**
     * Copies only when the voices directory is absent; once it exists, its contents are never
     * compared or copied again.
     */
    private fun extractVoicesFilesToExternalDirectoryIfNecessary() {
        val voicesFolderName = "voices"
        val destFilePath = "${getExternalFilesDir(null)?.absolutePath}/$voicesFolderName"
        if (!(File(destFilePath).isDirectory && File(destFilePath).exists())) {
            assets?.copyAssetFolder(voicesFolderName, destFilePath)
        }
    }

    /**
     * All three conditions must hold, including non-null data. The first direct child of the nav
     * host that implements LocationRequestResult is told the location is enabled; if none is
     * shown, nobody is notified.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && requestCode == REQUEST_CODE_RESOLUTION && resultCode == RESULT_OK) {
            supportFragmentManager
                .findFragmentById(R.id.myNavHostFragment)
                ?.childFragmentManager
                ?.fragments
                ?.find { it is LocationRequestResult }
                ?.let { it as LocationRequestResult }
                ?.onLocationEnabled()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * onRestart runs on each return from the stopped state but not on first creation, so consent
     * and database checks repeat every time the user comes back.
     */
    override fun onRestart() {
        super.onRestart()
        mainActivityViewModel.getDataConsentOnDataCollection()
        setupViewModel.shouldUpdateDatabase(SetupType.RESTART)
    }

    /**
     * Each branch consumes the key only when a listening fragment is shown; otherwise the key goes
     * to super and the system handles it.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        /**
         * headphone buttons are forwarded to the listening fragment as single or double clicks
         */
        when (keyCode) {
            // Play/pause maps straight to a single click and next track to a double click, with no
            // timing involved.
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                findMediaEventListeningFragment()?.run {
                    dispatchSingleClickButtonEvent()
                    return true
                }
            }

            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                findMediaEventListeningFragment()?.run {
                    dispatchDoubleClickButtonEvent()
                    return true
                }
            }

            // Presses at 0 and 300 ms: the second clears the flag and dispatches a double click,
            // so the delayed check finds false and does nothing. A lone press at 0 gives a single
            // click at 500 ms. Presses at 0 and 700 ms give two single clicks. The delayed single
            // click goes to the listener found at the first press.
            KeyEvent.KEYCODE_HEADSETHOOK -> {
                findMediaEventListeningFragment()?.run {
                    if (needMediaButtonDoubleClickCheck.not()) {
                        needMediaButtonDoubleClickCheck = true
                        Handler(Looper.getMainLooper()).postDelayed({
                            if (needMediaButtonDoubleClickCheck) {
                                needMediaButtonDoubleClickCheck = false
                                dispatchSingleClickButtonEvent()
                            }
                        }, 500)
                    } else {
                        needMediaButtonDoubleClickCheck = false
                        dispatchDoubleClickButtonEvent()
                    }
                    return true
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * The result arrives through viewState and shows or hides the tour tab.
     */
    fun fetchIfToursAreAvailable() {
        mainActivityViewModel.fetchIfToursAreAvailable()
    }

    /**
     * Only the nav host's direct child fragments are searched, and the first match wins.
     */
    private fun findMediaEventListeningFragment(): MediaEventListener? {
        return supportFragmentManager
            .findFragmentById(R.id.myNavHostFragment)
            ?.childFragmentManager
            ?.fragments
            ?.find { it is MediaEventListener }
            ?.let { it as MediaEventListener }
    }

    /**
     * Inclusive popBackStack removes the given destination and everything above it, and does
     * nothing if it is not on the stack. Returning true lets the bar mark the item as selected.
     */
    private fun setButtonsClickListeners() {
        setupResetToHomeButton()
        viewBinding.bottomNavigation.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                // The tour list is popped first so the tour flow does not stay beneath the new
                // destination.
                R.id.bottomNavMenuWhereAmI -> {
                    findNavController(R.id.myNavHostFragment).popBackStack(
                        tourR.id.tourListFragment,
                        true,
                    )
                    // Leaves the onboarding preview (developer settings) first: its destinations don't reach the app graph's.
                    findNavController(R.id.myNavHostFragment).popBackStack(com.nordenor.evelity.onboarding.R.id.onboardingWelcomeFragment, true)
                    // Navigation uses the global action so it works from whatever destination is
                    // current.
                    findNavController(R.id.myNavHostFragment).navigate(R.id.action_global_whereIAmFragment)
                    true
                }

                R.id.bottomNavMenuSettings -> {
                    findNavController(R.id.myNavHostFragment).popBackStack(
                        tourR.id.tourListFragment,
                        true,
                    )
                    // Leaves the onboarding preview (developer settings) first: its destinations don't reach the app graph's.
                    findNavController(R.id.myNavHostFragment).popBackStack(com.nordenor.evelity.onboarding.R.id.onboardingWelcomeFragment, true)
                    findNavController(R.id.myNavHostFragment).navigate(R.id.action_global_settingsFragment)
                    true
                }

                // No navigate call: home is reached by popping whichever tab roots are on the
                // stack, leaving what lies beneath them.
                R.id.bottomNavMenuHome -> {
                    findNavController(R.id.myNavHostFragment).popBackStack(
                        R.id.whereIAmHomeFragment,
                        true,
                    )
                    findNavController(R.id.myNavHostFragment).popBackStack(R.id.settingsFragment, true)
                    findNavController(R.id.myNavHostFragment).popBackStack(
                        tourR.id.tourListFragment,
                        true,
                    )
                    true
                }

                // Where-am-I and settings are popped, but the tour list is not, before the global
                // action opens it.
                R.id.bottomNavMenuTour -> {
                    findNavController(R.id.myNavHostFragment).popBackStack(
                        R.id.whereIAmHomeFragment,
                        true,
                    )
                    findNavController(R.id.myNavHostFragment).popBackStack(R.id.settingsFragment, true)
                    findNavController(R.id.myNavHostFragment).navigate(R.id.action_global_tourListFragment)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Returning false without calling super keeps the event from the views. With a screen reader
     * on, such moves are still swallowed, but no dialog opens.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean = if (ev?.action == MotionEvent.ACTION_MOVE && ev.pointerCount == 4 && !isDebugDialogDisplayed) {
        displayDebugDialogButton()
        false
    } else {
        super.dispatchTouchEvent(ev)
    }

    /**
     * Only reselecting home does anything: it navigates to homeFragment through the global action.
     * Reselecting any other tab is ignored.
     */
    private fun setupResetToHomeButton() {
        viewBinding.bottomNavigation.setOnItemReselectedListener { menu: MenuItem ->
            if (menu.itemId == R.id.bottomNavMenuHome) {
                findNavController(R.id.myNavHostFragment).navigate(R.id.action_global_homeFragment)
            }
        }
    }

    /**
     * Skipped when a screen reader is on, and the flag stays false.
     */
    private fun displayDebugDialogButton() {
        if (isScreenReaderOn()) {
            return
        }

        isDebugDialogDisplayed = true
        val dialog = DebugDialog(
            context = this,
            debugLogger = debugLogger,
            exportKml = { exportFile(filesLogger.getZipFile()) },
            fileInitialized = filesLogger.isFileInitialized,
        )
        // Resetting the flag lets the next four-finger move open the dialog again.
        dialog.setDismissListener {
            isDebugDialogDisplayed = false
        }
        dialog.show()
    }

    /**
     * A null file shares nothing. getUriForFile throws if no FileProvider is declared with the
     * authority built as package name plus ".provider".
     */
    private fun exportFile(file: File?) {
        file?.run {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            val uri =
                FileProvider.getUriForFile(
                    this@MainActivity,
                    "${applicationContext.packageName}.provider",
                    this,
                )
            shareIntent.type = "application/zip" // MIME-type for your content
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            // The chooser has no title.
            startActivity(Intent.createChooser(shareIntent, null))
        }
    }

    /**
     * Assigning the id that is already selected would fire the reselect listener and navigate to
     * homeFragment; the check avoids that.
     */
    fun resetHomeIcon() {
        if (viewBinding.bottomNavigation.selectedItemId != R.id.bottomNavMenuHome) {
            viewBinding.bottomNavigation.selectedItemId = R.id.bottomNavMenuHome
        }
    }

    /**
     * Bound to this activity's lifecycle, so the callback is removed when the activity is
     * destroyed.
     */
    override fun addBackPressedCallback(onBackPressed: OnBackPressedCallback) {
        onBackPressedDispatcher.addCallback(
            this,
            onBackPressed,
        )
    }

    private fun setOnBackPressedListener() {
        // The tab roots: on one of these, back changes the tab or closes the app instead of
        // navigating up.
        val bottomBarDepartureIds =
            listOf(
                R.id.homeFragment,
                tourR.id.tourListFragment,
                R.id.whereIAmHomeFragment,
                R.id.settingsFragment,
            )
        onBackPressedDispatcher.addCallback(
            this,
        ) {
            // Navigation fragments get the default behavior. Disabling this callback while the
            // dispatcher runs again passes the event to the next enabled callback; without it, the
            // dispatcher would call this same callback forever. The callback is enabled again
            // afterwards.
            val navController = findNavController(R.id.myNavHostFragment)
            // Case of VI navigation
            val shouldCallDefaultBackPressedDispatcher =
                supportFragmentManager
                    .findFragmentById(R.id.myNavHostFragment)
                    ?.childFragmentManager
                    ?.fragments
                    ?.any { it is NavigationFragment || it is NavigationMapFragment }
            if (shouldCallDefaultBackPressedDispatcher == true) {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
                return@addCallback
            }

            // On a tab root, back on the home tab finishes the activity. On another tab, it
            // selects home, which runs the home branch of the selection listener. Any deeper
            // destination navigates up.
            if (bottomBarDepartureIds.any { id -> navController.currentDestination?.id == id }) {
                // We are at the same level as the bottom navigation bar
                if (viewBinding.bottomNavigation.selectedItemId == R.id.bottomNavMenuHome) {
                    finish()
                } else {
                    viewBinding.bottomNavigation.selectedItemId = R.id.bottomNavMenuHome
                }
            } else {
                navController.navigateUp()
            }
        }
    }

    /**
     * The new theme reaches updateTheme through the viewState collector.
     */
    override fun reloadAppTheme() {
        mainActivityViewModel.getAppTheme()
    }

    private fun updateTheme(theme: ThemeLegacy) {
        // Attributes read through this context afterwards use the new theme, but views already
        // inflated keep their colors, hence the explicit recoloring below.
        setTheme(theme.toResourceId())
        // Cached so onSaveInstanceState can persist the theme in use.
        ThemeCache.currentTheme = theme
        refreshBottomNavigationBarTheme()
        refreshRootAndBarColor()
        updateWindowInsetsColors(theme)
    }

    private fun refreshBottomNavigationBarTheme() {
        val backgroundColor: Int = getColorFromAttribute(coreR.attr.colorBottomNavigationBar)
        val iconColors =
            intArrayOf(
                getColorFromAttribute(coreR.attr.colorOnSurface),
                getColorFromAttribute(coreR.attr.colorCardIcon),
            )
        // Index order matters: unchecked icons take colorOnSurface and checked ones take
        // colorCardIcon, matching the iconColors array.
        val states =
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
            )
        val iconColorStateList = ColorStateList(states, iconColors)
        // Apply colors to BottomNavigationView
        viewBinding.bottomNavigation.setBackgroundColor(backgroundColor)

        viewBinding.bottomNavigation.itemIconTintList = iconColorStateList
    }

    private fun refreshRootAndBarColor() {
        viewBinding.root.setBackgroundColor(getColorFromAttribute(android.R.attr.colorBackground))
        // Status and navigation bar colors are read from the platform attributes of the theme just
        // set.
        window.statusBarColor = getColorFromAttribute(android.R.attr.colorPrimaryDark)
        window.navigationBarColor = getColorFromAttribute(android.R.attr.navigationBarColor)
    }

    /**
     * Falls back to cod_gray when the current theme does not define the attribute.
     */
    private fun getColorFromAttribute(attr: Int): Int {
        return MaterialColors.getColor(
            this,
            attr,
            ContextCompat.getColor(this, coreR.color.cod_gray),
        )
    }

    private fun updateWindowInsetsColors(theme: ThemeLegacy) {
        WindowInsetsControllerCompat(window, viewBinding.root).let {
            // A light theme asks for dark system bar icons so they stay readable on light bars.
            it.isAppearanceLightStatusBars = theme.isLight()
            it.isAppearanceLightNavigationBars = theme.isLight()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the enum name. Restoring uses valueOf, which throws if the name matches no
        // ThemeLegacy constant.
        outState.putString(THEME_BUNDLE_KEY, ThemeCache.currentTheme.name)
        super.onSaveInstanceState(outState)
    }

    private fun restoreThemeOnProcessDeath(savedInstanceState: Bundle) {
        // A missing key leaves the manifest theme in place.
        savedInstanceState.getString(THEME_BUNDLE_KEY)?.let { theme ->
            setTheme(ThemeLegacy.valueOf(theme).toResourceId())
        }
    }

    override fun showBottomNavigationBar() {
        viewBinding.bottomNavigation.show()
    }

    override fun hideBottomNavigationBar() {
        viewBinding.bottomNavigation.hide()
    }

    companion object {
        private const val THEME_BUNDLE_KEY = "THEME"
        private const val REQUEST_CODE_RESOLUTION = 100
    }
}
