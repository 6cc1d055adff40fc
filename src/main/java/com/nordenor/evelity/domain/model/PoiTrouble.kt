/*
 * Enumerates point-of-interest trouble states, each tied to a fixed string value.
 */
package com.nordenor.evelity.domain.model

enum class PoiTrouble( val value: String ) {
    OPEN(""),
    CLOSED("closed"),
    REVERSE("reverse")
}
