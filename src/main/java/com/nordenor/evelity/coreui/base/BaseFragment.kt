/*
 * Base fragment whose view is a new ComposeView on each onCreateView, rendering the subclass's
 * ComposeView() inside EvelityTheme.
 */
package com.nordenor.evelity.coreui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.nordenor.evelity.coreui.composable.EvelityTheme

abstract class BaseFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            EvelityTheme {
                ComposeView()
            }
        }
    }

    /**
     * Runs inside the theme, so subclasses need not wrap their own content.
     */
    @Composable
    abstract fun ComposeView()
}
