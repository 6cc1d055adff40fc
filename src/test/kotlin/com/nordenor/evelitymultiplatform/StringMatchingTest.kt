package com.nordenor.evelitymultiplatform

import com.nordenor.evelitymultiplatform.usecase.ComputeStringsMatchingScoreUseCase
import org.junit.Assert.assertEquals
import org.junit.Test

class StringMatchingTest {
    private val score = ComputeStringsMatchingScoreUseCase()

    @Test
    fun oneCharacterSearchMatchesTheLabelStartThenAWordStart() {
        assertEquals(1.0, score("Gare du Nord", "g"), 0.0)
        assertEquals(0.9, score("Gare du Nord", "n"), 0.0)
        assertEquals(0.0, score("Gare du Nord", "x"), 0.0)
    }

    @Test
    fun accentsAndCaseAreIgnoredAndWordScoresAddUp() {
        assertEquals(1.0, score("Café", "cafe"), 0.0)
        assertEquals(2.0, score("Gare du Nord", "gare nord"), 0.0)
        // one typo in four letters stays above the matching threshold
        assertEquals(0.75, score("Gare", "gere"), 0.0)
    }

    @Test
    fun searchTypedWithoutSpacesMatchesJoinedWordsAndUnrelatedTextScoresZero() {
        assertEquals(0.9, score("sea side", "seaside"), 0.0)
        assertEquals(0.0, score("Toilettes", "ascenseur"), 0.0)
        // a label with no words (an empty subtitle) scores as not similar
        assertEquals(0.0, score(" - ", "ab"), 0.0)
        assertEquals(0.0, score("", "a"), 0.0)
    }
}
