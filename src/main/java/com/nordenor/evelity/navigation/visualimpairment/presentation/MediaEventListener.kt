/*
 * Contract for receiving separate single-click and double-click button events.
 */
package com.nordenor.evelity.navigation.visualimpairment.presentation

interface MediaEventListener {
    fun dispatchDoubleClickButtonEvent()
    fun dispatchSingleClickButtonEvent()
}
