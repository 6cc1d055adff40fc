package com.nordenor.evelity.presentation.scenario.checkuserstillonsite

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.nordenor.evelity.coreui.R

/**
 * Each lambda captures nothing, so one shared instance serves every use. The two previews differ
 * only in the first argument, true or false.
 */
internal object `ComposableSingletons$CheckUserStillOnSiteScreenKt` {
  // Label of the "ignore" text button
  internal val lambda_1: @Composable (RowScope.() -> Unit) = {
    Text(stringResource(R.string.all_ignore))
  }

  // Preview content with the user still on site
  internal val lambda_2: @Composable () -> Unit = {
    CheckUserStillOnSiteScreen(true,
        "current place name",
        {
              }, {})
  }

  // Preview content with the user no longer on site
  internal val lambda_3: @Composable () -> Unit = {
    CheckUserStillOnSiteScreen(false,
        "current place name",
        {
              }, {})
  }
}
