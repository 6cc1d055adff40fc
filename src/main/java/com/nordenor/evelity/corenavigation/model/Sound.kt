/*
 * Sealed base of the sound kinds, so a when expression over them can be exhaustive.
 */
package com.nordenor.evelity.corenavigation.model

sealed class Sound
