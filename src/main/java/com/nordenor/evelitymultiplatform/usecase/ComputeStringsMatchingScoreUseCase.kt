package com.nordenor.evelitymultiplatform.usecase

import com.nordenor.evelitymultiplatform.utils.stringNormalizer

class ComputeStringsMatchingScoreUseCase {

    operator fun invoke(first: String, second: String): Double {
        return correctedMatch(first, second)
    }

    private fun correctedMatch(stringPoi: String, stringSearch: String): Double {
        val stringPoiNormalized = stringNormalizer.normalizeString(stringPoi).lowercase()
        val stringSearchNormalized = stringNormalizer.normalizeString(stringSearch).lowercase()

        // poiLabel is formed by words separated by whitespaces or hyphens, removing empty words
        val words = stringPoiNormalized.split("[ -]".toRegex()).filter { it.isNotEmpty() }

        val similarityScore = getSimilarityScore(words, stringSearchNormalized)

        // start to treat characters only
        if (stringSearch.length == 1) {
            // Requires a search that normalizes to exactly one character, because single() throws
            // otherwise. An empty POI string has no first character and matches none.
            val firstPoiChar = stringPoiNormalized.firstOrNull()
            val stringSearchChar = stringSearchNormalized.single()
            // if user types a first letter or number, and a poi has a label (or resp subtitle) starting with this char
            return if (firstPoiChar == stringSearchChar) {
                STRINGS_MATCH_PERCENT
            } else {
                // Checks the first letter of every word, so a search "n" on "gare du nord" scores
                // 0.9.
                if (words.any { it.first() == stringSearchChar }) {
                    STRINGS_ALMOST_SIMILAR_PERCENT
                } else STRINGS_NOT_SIMILAR_PERCENT
            }
        }

        // treat case with more characters
        return if (stringPoiNormalized.contains(stringSearchNormalized, ignoreCase = true) || similarityScore.first)
            // Sum of each search word's best score, so it can exceed 1.0: "gare nord" against
            // "gare du nord" gives 2.0.
            similarityScore.second
        else {
            if (
                !similarityScore.first
                && stringPoiNormalized.contains(" ")
            ) {
                // Joining the POI words catches searches typed without spaces: "seaside" against
                // "sea side" scores 0.9.
                val modifiedStringPoi = stringPoiNormalized.replace(" ", "")
                val modifiedSimilarityScore = getSimilarityScore(listOf(modifiedStringPoi), stringSearchNormalized)
                if (
                    modifiedStringPoi.contains(stringSearchNormalized, ignoreCase = true)
                    || modifiedSimilarityScore.first
                )
                    STRINGS_ALMOST_SIMILAR_PERCENT
                else {
                    STRINGS_NOT_SIMILAR_PERCENT
                }
            } else {
                STRINGS_NOT_SIMILAR_PERCENT
            }
        }
    }

    private fun getSimilarityScore(words: List<String>, stringSearchNormalized: String): Pair<Boolean, Double> {
        var isAboveMatchingThreshold = false
        // Search words are split on spaces only, and a POI with no words scores as not similar.
        val scoreList = stringSearchNormalized.split(' ').filter { it.isNotEmpty() }.map { searchStringWord ->
            words.maxOfOrNull { poiLabelWord ->
                findSimilarity(poiLabelWord, searchStringWord).also {
                    // One word pair at or above 0.66 marks the whole search as matching.
                    if (it >= STRINGS_SIMILARITY_PERCENT_THRESHOLD) {
                        isAboveMatchingThreshold = true
                    }
                }
            } ?: STRINGS_NOT_SIMILAR_PERCENT
        }

        return Pair(isAboveMatchingThreshold, scoreList.sum())
    }

    /**
     * One minus the edit distance over the longer length, so "gare" against "gere" is (4 - 1) / 4
     * = 0.75.
     */
    private fun findSimilarity(String1: String, String2: String): Double {
        val maxLength: Int = Math.max(String1.length, String2.length)
        return if (maxLength > 0) {
            val diff = getLevenshteinDistance(String1, String2)
            (maxLength - diff) / maxLength.toDouble()
        } else STRINGS_MATCH_PERCENT
    }

    private fun getLevenshteinDistance(str1: String, str2: String): Int {
        // dp[i][j] holds the edit distance between the first i characters of str1 and the first j
        // of str2.
        val dp = Array(str1.length + 1) { IntArray(str2.length + 1) }
        for (i in 1..str1.length) {
            dp[i][0] = i
        }
        for (j in 1..str2.length) {
            dp[0][j] = j
        }
        for (i in 1..str1.length) {
            for (j in 1..str2.length) {
                val a = dp[i - 1][j] + 1
                val b = dp[i][j - 1] + 1
                val c = dp[i - 1][j - 1] + if (str1[i - 1] == str2[j - 1]) 0 else 1
                dp[i][j] = Math.min(Math.min(a, b), c)
            }
        }
        return dp[str1.length][str2.length]
    }
}



private const val STRINGS_SIMILARITY_PERCENT_THRESHOLD = 0.66

private const val STRINGS_MATCH_PERCENT = 1.0
private const val STRINGS_ALMOST_SIMILAR_PERCENT = 0.9
private const val STRINGS_NOT_SIMILAR_PERCENT = 0.0
