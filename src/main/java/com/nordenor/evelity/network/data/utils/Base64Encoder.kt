/*
 * Decoding contract used by ApiTokenRepository; AndroidBase64Encoder supplies the platform
 * implementation.
 */
package com.nordenor.evelity.network.data.utils

interface Base64Encoder {

    fun decode(toDecode: String, flags: Int): ByteArray

}
