/*
 * Callback that receives a read sentence's utteranceId, which may be null.
 */
package com.nordenor.evelity.corenavigation.boundary

interface SentenceListener {
    fun onSentenceRead(utteranceId: String?)
}
