package com.nordenor.evelity.utils

import com.nordenor.evelity.core.model.SearchResult
import com.nordenor.evelity.domain.model.Favorite
import com.nordenor.evelity.domain.model.Place
import com.nordenor.evelity.domain.model.PoiCategory
import com.nordenor.evelity.domain.model.PointOfInterest
import com.nordenor.evelity.domain.model.Site
import java.text.Normalizer
import retrofit2.HttpException

/**
 * List extension functions to sort alphabetically.
 * @return a list ordered alphabetically by Label for pois, favorites, site or place
 */
fun List<PointOfInterest>.toAlphabetically(): List<PointOfInterest> =
        sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })

/**
 * The first level of priority (most important one), is the matching score.
 * As long as scores mismatch, we prioritize the higher ones.
 *
 * If scores are equals, we sort by title, Using ignore case and ignore accent.
 *
 * As long as titles mismatch, we prioritize alphabetical ascending order.
 *
 * If titles match on can compares subtitle, but there is a catch:
 * some POIs do not have a subtitle. Same old solution here, we set them at the bottom of the list
 * to prioritize the ones with subtitle (more information => prioritized).
 */
fun List<SearchResult>.searchResultToAlphabetically(): List<SearchResult> {
    // sortedWith is stable, so results equal on score, title and subtitle keep their input order.
    return sortedWith(
            compareByDescending<SearchResult> { it.matchingScore }
                .thenBy(String.CASE_INSENSITIVE_ORDER) { it.title.stripAccents() }
                .thenBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.subtitle?.stripAccents() }
    )
}

/**
 * Favorites are ordered by the label of their point of interest, ignoring case but not accents.
 */
fun List<Favorite>.favoritesToAlphabetically(): List<Favorite> =
        sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.poi.label })

fun List<Site>.sitesToAlphabetically(): List<Site> =
        sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })

fun List<Place>.placeToAlphabetically(): List<Place> =
        sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.label })

fun List<PoiCategory>.sortAlphabetically(): List<PoiCategory> =
        sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })

/**
 * Only HTTP 5xx responses count, so network failures and 4xx responses return false.
 */
fun Throwable.isServerError() = this is HttpException && this.code() in 500..599

/**
 * NFD splits an accented letter into its base letter plus combining marks (category Mn), which the
 * regex then drops, so "é" becomes "e".
 */
fun String.stripAccents() = Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{Mn}+".toRegex(), "")
