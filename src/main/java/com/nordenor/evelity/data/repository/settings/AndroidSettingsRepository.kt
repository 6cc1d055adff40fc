/*
 * Reads the system haptic feedback setting through the context's content resolver.
 */
package com.nordenor.evelity.data.repository.settings

import android.content.Context
import android.provider.Settings
import com.nordenor.evelity.domain.boundary.SettingsRepository

internal class AndroidSettingsRepository(private val context: Context) : SettingsRepository {

	/**
	 * An absent setting defaults to 0 and counts as disabled.
	 */
	override fun isHapticFeedbackDisabled() = Settings.System.getInt(
		context.contentResolver,
		Settings.System.HAPTIC_FEEDBACK_ENABLED,
		0
	) == 0

}
