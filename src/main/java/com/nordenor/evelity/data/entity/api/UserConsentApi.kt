/*
 * A user consent record sent to the API; @Keep stops shrinking tools from removing it.
 */
package com.nordenor.evelity.data.entity.api

import androidx.annotation.Keep

@Keep
data class UserConsentApi(
    val anonymousId: String,
    val consentValue: Boolean,
    val consentDateTime: String
)
