/*
 * Two singleton cases, Center and Side, so when expressions can be exhaustive.
 */
package com.nordenor.evelity.domain.model

sealed class Platform {
	object Center : Platform()

	object Side : Platform()
}
