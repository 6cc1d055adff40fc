package com.nordenor.evelity.coreui.composable

import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The quantity string [id] for [count], formatted with [formatArgs].
 */
@Composable
fun pluralResource(@PluralsRes id: Int, count: Int, vararg formatArgs: Any): String =
    LocalContext.current.resources.getQuantityString(id, count, *formatArgs)
