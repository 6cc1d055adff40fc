/*
 * Singleton requestRecordAudioPermission handler for the Warning-state screen; invoking it does
 * nothing.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation.composable

internal object NavigationScreenLambda8_3 : () -> Unit {
    override fun invoke() { /* requestRecordAudioPermission */ }
}
