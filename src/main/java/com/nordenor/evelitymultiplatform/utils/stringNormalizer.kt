package com.nordenor.evelitymultiplatform.utils

import java.text.Normalizer

object stringNormalizer {
    /**
     * Drops the accents: "é" becomes "e".
     */
    fun normalizeString(string: String): String = Normalizer.normalize(string, Normalizer.Form.NFD)
        .replace("\\p{Mn}+".toRegex(), "")
}
