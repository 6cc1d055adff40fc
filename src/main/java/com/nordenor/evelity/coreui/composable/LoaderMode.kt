/*
 * Chooses which animation and description Loader shows.
 */
package com.nordenor.evelity.coreui.composable

enum class LoaderMode {
    LOCATION,
    CONFIGURATION
}
