/*
 * Platform warning sentence whose only data is the string resource id of its text.
 */
package com.nordenor.evelity.corenavigation.sentence

import androidx.annotation.StringRes
import com.nordenor.evelity.coreui.R

data class WarningPlatform(
    @StringRes val stringResource: Int = R.string.navigation_warning_instruction_content
) : Sentence
