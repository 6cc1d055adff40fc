/*
 * Declares a file-private string constant used as the theme key.
 */
package com.nordenor.evelity.presentation

private const val KEY_THEME = "THEME"
