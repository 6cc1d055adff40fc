/*
 * Maps each SoundMode to two checks: instructions are spoken unless the mode is MUTED, and sounds
 * play only for ALL.
 */
@file:JvmName("SoundModeKt")

package com.nordenor.evelity.domain.model.userpreferences

fun SoundMode.shouldSayInstructions(): Boolean {
  return when (this) {
    SoundMode.ALL -> true
    SoundMode.INSTRUCTIONS -> true
    SoundMode.MUTED -> false
  }
}

fun SoundMode.shouldPlaySound(): Boolean {
  return when (this) {
    SoundMode.ALL -> true
    SoundMode.INSTRUCTIONS -> false
    SoundMode.MUTED -> false
  }
}
