/*
 * Singleton onAnnounceText handler for the Warning-state screen; the passed text is ignored.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda8_6 : (String) -> Unit {
    override fun invoke(text: String) { /* onAnnounceText */ }
}
