/*
 * Lists two icon display modes, CLASSIC and SIMPLIFIED, with no behaviour attached.
 */
package com.nordenor.evelity.domain.model.userpreferences

enum class DisplayIconMode {
    CLASSIC, SIMPLIFIED
}
