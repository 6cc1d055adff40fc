/*
 * Three sound settings, which SoundModeKt maps to speech and sound checks.
 */
package com.nordenor.evelity.domain.model.userpreferences

enum class SoundMode {
    ALL,
    INSTRUCTIONS,
    MUTED,
}
