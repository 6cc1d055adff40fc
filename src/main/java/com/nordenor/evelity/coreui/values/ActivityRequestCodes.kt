/*
 * Request codes that tell apart the results of location and permission requests.
 */
package com.nordenor.evelity.coreui.values

object ActivityRequestCodes {
    const val LOCATION_REQUEST_CODE = 100
    const val PERMISSIONS_REQUEST_CODE = 200
}
