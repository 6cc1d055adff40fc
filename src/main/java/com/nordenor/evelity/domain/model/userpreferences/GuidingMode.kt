package com.nordenor.evelity.domain.model.userpreferences

/**
 * How turns are spoken: plain words, degrees, clock times, or the user's own left/right words.
 */
sealed class GuidingMode {
    object Standard : GuidingMode()
    object Degrees : GuidingMode()
    object Times : GuidingMode()
    data class Custom(val left: String, val right: String) : GuidingMode()
}
