/*
 * Host operations a screen can request: back handling, bottom bar visibility and theme reload.
 */
package com.nordenor.evelity.coreui.base

import androidx.activity.OnBackPressedCallback

interface AppContainer {
    fun addBackPressedCallback(onBackPressed: OnBackPressedCallback)

    fun showBottomNavigationBar()
    fun hideBottomNavigationBar()

    fun reloadAppTheme()
}
