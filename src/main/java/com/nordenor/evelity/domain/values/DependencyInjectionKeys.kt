package com.nordenor.evelity.domain.values

/**
 * Object to centralize Dependency Injection keys
 */
internal object DependencyInjectionKeys {
	/**
	 * Bindings are looked up by this exact string, so every use must share it.
	 */
	const val BASE_URL_INSTANCE = "BASE_URL"
}
