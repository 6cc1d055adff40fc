/*
 * Fixed set of site categories that SiteParameters.type can take.
 */
package com.nordenor.evelity.domain.model

enum class SiteType{
    METRO,
    RAILWAY,
    MUSEUM,
    HEADQUARTERS,
    PARK,
    UNIVERSITY,
    OTHER
}
