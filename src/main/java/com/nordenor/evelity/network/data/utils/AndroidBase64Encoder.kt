/*
 * Backs Base64Encoder with android.util.Base64, passing the flags through unchanged.
 */
package com.nordenor.evelity.network.data.utils

import android.util.Base64

class AndroidBase64Encoder: Base64Encoder {
    override fun decode(toDecode: String, flags: Int): ByteArray {
        return Base64.decode(toDecode, flags)
    }
}
