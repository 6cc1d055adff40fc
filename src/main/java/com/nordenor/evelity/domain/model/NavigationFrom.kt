/*
 * Lists the origins that a navigation can be started from.
 */
package com.nordenor.evelity.domain.model

enum class NavigationFrom {
    Default,
    ConsultingPoint,
    Favorite,
    Search,
    Tour,
    Resumed,
}
