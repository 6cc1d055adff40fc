/*
 * Same ComposeView host as BaseFragment, but the content is wrapped in EvelityThemeLegacy with
 * ThemeCache.currentTheme.
 */
package com.nordenor.evelity.coreui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.nordenor.evelity.coreui.cache.ThemeCache
import com.nordenor.evelity.coreui.composable.EvelityThemeLegacy

abstract class BaseFragmentLegacy : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // ThemeCache.currentTheme is read inside the content lambda, so the value used is the
            // one current at composition, not at fragment creation.
            EvelityThemeLegacy(ThemeCache.currentTheme) {
                ComposeView()
            }
        }
    }

    @Composable
    abstract fun ComposeView()
}
